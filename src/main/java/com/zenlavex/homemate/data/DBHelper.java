/*
 * Owns the single SQLite database file behind every dao table, reached through getInstance. On
 * first open, onCreate runs every statement in CREATE_TABLES and then installs the triggers from
 * DbTrigger. When DB_VERSION rises above the stored version, onUpgrade drops every name in TABLES
 * and calls onCreate again, so a table added to CREATE_TABLES must also be added to TABLES. The
 * static helpers wrap cursor closing and the begin, success and end of a transaction with null and
 * in-transaction checks. LOCK is the shared monitor that daos such as SceneBindDao hold around
 * multi-step writes.
 */
package com.zenlavex.homemate.data;

import android.content.Context;
import android.database.Cursor;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.db.DbTrigger;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

/**
 * 客户端数据库，dao包下的所有表都建在这个库里。
 * 所有读写都在LOCK上同步；升级时删表重建，数据由服务器重新加载。
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * 数据库读写锁，所有dao共用
     */
    public static final Object LOCK = new Object();

    /**
     * File name under the app's databases directory. Changing it makes the helper open a new empty
     * file and leave the old one in place instead of upgrading it.
     */
    private static final String DB_NAME = "HomeMate.db";

    /**
     * Stored in the database file as its user version. Raising it, say from 1 to 2, makes the next
     * getWritableDatabase call run onUpgrade with oldVersion 1 and newVersion 2, which drops and
     * recreates every table listed in TABLES. A table left out of TABLES keeps its old columns,
     * because CREATE TABLE IF NOT EXISTS then skips it. Lowering the value takes the helper's
     * downgrade path, which this class does not override.
     */
    private static final int DB_VERSION = 1;

    /**
     * volatile ensures that a thread reading a non-null sInstance outside the lock also sees the
     * fully constructed helper. Without it, the double-checked locking in getInstance could
     * publish a half-built object.
     */
    private static volatile DBHelper sInstance;

    /**
     * 建表语句，列来自各dao的ContentValues和cursor读取
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS account (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, phone TEXT, email TEXT, userId TEXT, password TEXT, familyId TEXT, "
                    + "userType INTEGER, registerType INTEGER, idc INTEGER, areaCode TEXT, country TEXT, state TEXT, "
                    + "city TEXT)",
            "CREATE TABLE IF NOT EXISTS appMyCenter (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, myCenterId TEXT, factoryId TEXT, groupIndex INTEGER, "
                    + "sequence INTEGER, verCode INTEGER, iconUrl TEXT, viewId TEXT)",
            "CREATE TABLE IF NOT EXISTS appMyCenterLanguage (delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, id TEXT, myCenterId TEXT, language TEXT, name TEXT)",
            "CREATE TABLE IF NOT EXISTS appNaviTab (delFlag INTEGER, updateTime INTEGER, createTime INTEGER, "
                    + "naviTabId TEXT, factoryId TEXT, sequence INTEGER, verCode INTEGER, defaultIconUrl TEXT, "
                    + "selectedIconUrl TEXT, defaultFontColor TEXT, selectedFontColor TEXT, viewId TEXT)",
            "CREATE TABLE IF NOT EXISTS appNaviTabLanguage (delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, id TEXT, language TEXT, naviTabId TEXT, naviName TEXT)",
            "CREATE TABLE IF NOT EXISTS appProductType (delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, factoryId TEXT, productTypeId TEXT, verCode INTEGER, language TEXT, "
                    + "preProductTypeId TEXT, productNameId TEXT, smallIconUrl TEXT, detailIconUrl TEXT, "
                    + "sequence INTEGER, viewUrl TEXT, level INTEGER, customName TEXT, manualUrl TEXT)",
            "CREATE TABLE IF NOT EXISTS appProductTypeLanguage (delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, id TEXT, productNameId TEXT, language TEXT, productName TEXT, "
                    + "deviceType INTEGER, productType TEXT, preProductType TEXT, manualUrl TEXT, level INTEGER)",
            "CREATE TABLE IF NOT EXISTS appService (delFlag INTEGER, updateTime INTEGER, createTime INTEGER, "
                    + "id TEXT, factoryId TEXT, name TEXT, groupId TEXT, groupIndex INTEGER, sequence INTEGER, "
                    + "verCode INTEGER, iconUrl TEXT, viewId TEXT)",
            "CREATE TABLE IF NOT EXISTS appServiceLanguage (delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, id TEXT, serviceId TEXT, language TEXT, name TEXT)",
            "CREATE TABLE IF NOT EXISTS appSetting (delFlag INTEGER, updateTime INTEGER, createTime INTEGER, "
                    + "id TEXT, factoryId TEXT, platform TEXT, bgColor TEXT, fontColor TEXT, topicColor TEXT, "
                    + "securityBgColor TEXT, startSec INTEGER, scanBarEnable INTEGER, smsRegisterEnable INTEGER, "
                    + "emailRegisterEnable INTEGER, qqAuth TEXT, wechatAuth TEXT, weiboAuth TEXT, xiaoFAuthority TEXT, "
                    + "aMapKey TEXT, daLaCoreCode TEXT, keyParam TEXT)",
            "CREATE TABLE IF NOT EXISTS appSettingLanguage (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, id TEXT, factoryId TEXT, language TEXT, companyName TEXT, "
                    + "companyContact TEXT, companyTel TEXT, companyMail TEXT, startTxt TEXT, agreementUrl TEXT, "
                    + "shopName TEXT, shopUrl TEXT, adviceUrl TEXT, appName TEXT, smsCtx TEXT, emailCtx TEXT, "
                    + "sourceUrl TEXT, updateHistoryUrl TEXT, privacyUrl TEXT, keyParam TEXT)",
            "CREATE TABLE IF NOT EXISTS authority (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, authorityId TEXT, userId TEXT, authorityLever INTEGER, "
                    + "authorityType INTEGER, roomNo TEXT)",
            "CREATE TABLE IF NOT EXISTS authorizedUnlock (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, authorizedUnlockId TEXT, deviceId TEXT, "
                    + "authorizedId INTEGER, phone TEXT, time INTEGER, number INTEGER, startTime INTEGER, "
                    + "unlockNum INTEGER, authorizeStatus INTEGER, isSmsResend INTEGER, authorizer TEXT, day TEXT, "
                    + "pwdUseType INTEGER, PRIMARY KEY (authorizedUnlockId))",
            "CREATE TABLE IF NOT EXISTS cameraInfo (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, cameraInfoId TEXT, deviceId TEXT, url TEXT, port INTEGER, "
                    + "type INTEGER, cameraUid TEXT, user TEXT, password TEXT)",
            "CREATE TABLE IF NOT EXISTS channel (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, channelId TEXT, province TEXT, city TEXT, channelName TEXT, type INTEGER, "
                    + "sequence INTEGER, PRIMARY KEY (channelId))",
            "CREATE TABLE IF NOT EXISTS channelCollection (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, channelCollectionId TEXT, deviceId TEXT, "
                    + "channelId INTEGER, isHd INTEGER, countryId TEXT)",
            "CREATE TABLE IF NOT EXISTS clotheShorseCountdown (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, deviceId TEXT, lightingTime INTEGER, "
                    + "sterilizingTime INTEGER, heatDryingTime INTEGER, windDryingTime INTEGER)",
            "CREATE TABLE IF NOT EXISTS clotheShorseStatus (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, online INTEGER, deviceId TEXT, motorState TEXT, "
                    + "motorStateTime TEXT, motorPosition INTEGER, motorPositionTime TEXT, lightingState TEXT, "
                    + "lightingStateTime TEXT, sterilizingState TEXT, sterilizingStateTime TEXT, heatDryingState TEXT, "
                    + "heatDryingStateTime TEXT, windDryingState TEXT, windDryingStateTime TEXT, mainSwitchState TEXT, "
                    + "mainSwitchStateTime TEXT, exceptionInfo TEXT, exceptionInfoTime TEXT)",
            "CREATE TABLE IF NOT EXISTS countdown (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, countdownId TEXT, deviceId TEXT, name TEXT, command TEXT, "
                    + "value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, isPause INTEGER, time INTEGER, "
                    + "startTime INTEGER, freq INTEGER, pluseNum INTEGER, pluseData TEXT, themeId TEXT, "
                    + "PRIMARY KEY (countdownId))",
            "CREATE TABLE IF NOT EXISTS customChannel (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, customChannelId TEXT, deviceId TEXT, channelName TEXT, "
                    + "channel INTEGER, sequence INTEGER, stbChannelId TEXT, PRIMARY KEY (customChannelId))",
            "CREATE TABLE IF NOT EXISTS dataModifyRecord (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, itemUniqueId TEXT, modifyType INTEGER, item TEXT, "
                    + "value TEXT, param TEXT, dataType TEXT, familyId TEXT, userId TEXT, deviceId TEXT, "
                    + "modifiedRecord INTEGER)",
            "CREATE TABLE IF NOT EXISTS device (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, deviceId TEXT, extAddr TEXT, endpoint INTEGER, profileID INTEGER, "
                    + "deviceName TEXT, appDeviceId INTEGER, deviceType INTEGER, zoneId INTEGER, roomId TEXT, "
                    + "irDeviceId TEXT, company TEXT, model TEXT, sequence INTEGER, subDeviceType INTEGER, version TEXT, "
                    + "blueExtAddr TEXT, isPreset INTEGER, groupId TEXT, PRIMARY KEY (deviceId))",
            "CREATE TABLE IF NOT EXISTS deviceBrand (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, brandId TEXT, brandType INTEGER, deviceType INTEGER, "
                    + "brandName TEXT, language TEXT, sequence INTEGER)",
            "CREATE TABLE IF NOT EXISTS deviceDesc (delFlag INTEGER, updateTime INTEGER, createTime INTEGER, "
                    + "deviceDescId TEXT, source TEXT, model TEXT, productModel TEXT, internalModel TEXT, "
                    + "endpointSet TEXT, picUrl TEXT, wifiFlag INTEGER, valueAddedService INTEGER, deviceFlag INTEGER, "
                    + "type TEXT)",
            "CREATE TABLE IF NOT EXISTS deviceGroup (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyId TEXT, groupId TEXT, groupName TEXT, userId TEXT, "
                    + "roomId TEXT, groupNo INTEGER, pic TEXT, groupType INTEGER, sequence INTEGER, PRIMARY KEY (groupId))",
            "CREATE TABLE IF NOT EXISTS deviceIr (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, sequence INTEGER, deviceIrId TEXT, deviceId TEXT, command TEXT, keyName TEXT, "
                    + "deviceAddress TEXT, length INTEGER, ir BLOB, PRIMARY KEY (deviceIrId))",
            "CREATE TABLE IF NOT EXISTS deviceJoinIn (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, joinInId TEXT, extAddr TEXT, capabilities INTEGER, "
                    + "activeType INTEGER, endpointNum INTEGER, actualNum INTEGER, PRIMARY KEY (joinInId))",
            "CREATE TABLE IF NOT EXISTS deviceLanguage (delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, deviceLanguageId TEXT, dataId TEXT, language TEXT, productName TEXT, "
                    + "manufacturer TEXT, defaultName TEXT, stepInfo TEXT, PRIMARY KEY (deviceLanguageId))",
            "CREATE TABLE IF NOT EXISTS devicePropertyStatus (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, value TEXT, devicePropertyStatusId TEXT, property TEXT, "
                    + "deviceId TEXT)",
            "CREATE TABLE IF NOT EXISTS deviceSetting (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, paramId TEXT, paramType INTEGER, paramValue TEXT, "
                    + "deviceId TEXT)",
            "CREATE TABLE IF NOT EXISTS deviceStatus (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, statusId TEXT, deviceId TEXT, value1 INTEGER, "
                    + "value2 INTEGER, value3 INTEGER, value4 INTEGER, online INTEGER, alarmType INTEGER, groupId TEXT, "
                    + "PRIMARY KEY (statusId))",
            "CREATE TABLE IF NOT EXISTS distributionBoxData (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, deviceId TEXT, extAddr TEXT, voltageOverload INTEGER, "
                    + "currentOverload INTEGER, mainsAlarmMask INTEGER, mainsCurrent INTEGER, mainsVoltage INTEGER, "
                    + "power INTEGER, powerFactor INTEGER, AlarmMask_16bit INTEGER, PRIMARY KEY (deviceId))",
            "CREATE TABLE IF NOT EXISTS doorUser (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, name TEXT, doorUserId TEXT, deviceId TEXT, authorizedId INTEGER, type INTEGER, "
                    + "PRIMARY KEY (doorUserId))",
            "CREATE TABLE IF NOT EXISTS doorUserBind (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, modifiedRecord INTEGER, fp1 TEXT, fp2 TEXT, fp3 TEXT, "
                    + "fp4 TEXT, pwd1 TEXT, pwd2 TEXT, rf1 TEXT, rf2 TEXT, extAddr TEXT, name TEXT, uniqueId INTEGER, "
                    + "userId TEXT, bindId TEXT, authorizedId INTEGER, PRIMARY KEY (bindId))",
            "CREATE TABLE IF NOT EXISTS energyUploadDay (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, energyUploadDayId TEXT, familyId TEXT, userId TEXT, "
                    + "deviceId TEXT, energy TEXT, workingTime INTEGER, day TEXT, type INTEGER)",
            "CREATE TABLE IF NOT EXISTS energyUploadMonth (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyId TEXT, energyUploadMonthId TEXT, userId TEXT, "
                    + "deviceId TEXT, energy TEXT, workingTime INTEGER, month TEXT, type INTEGER)",
            "CREATE TABLE IF NOT EXISTS energyUploadWeek (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyId TEXT, energyUploadWeekId TEXT, userId TEXT, "
                    + "deviceId TEXT, energy TEXT, workingTime INTEGER, week TEXT, type INTEGER)",
            "CREATE TABLE IF NOT EXISTS family (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, familyName TEXT, pic TEXT, userType INTEGER, familyId TEXT, creator TEXT, "
                    + "showIndex INTEGER, email TEXT, phone TEXT, userId TEXT, sequence INTEGER, isAdmin INTEGER, "
                    + "nicknameInFamily TEXT, geofence TEXT, position TEXT, longitude TEXT, latotide TEXT, "
                    + "longitudeN TEXT, latotideN TEXT, familyType INTEGER, idc INTEGER, createdUsingIdc INTEGER)",
            "CREATE TABLE IF NOT EXISTS familyInvite (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyInviteId TEXT, sendUserId TEXT, receiveUserId TEXT, "
                    + "status INTEGER, familyId TEXT, PRIMARY KEY (familyInviteId))",
            "CREATE TABLE IF NOT EXISTS familyMember (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, nicknameInFamily TEXT, familyId TEXT, userId TEXT, "
                    + "familyUserId TEXT, userType INTEGER, phone TEXT, email TEXT)",
            "CREATE TABLE IF NOT EXISTS floor (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, is_default_floor INTEGER, floorName TEXT, sequence INTEGER, userId TEXT, "
                    + "familyId TEXT, floorId TEXT, PRIMARY KEY (floorId))",
            "CREATE TABLE IF NOT EXISTS frequentlyMode (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, frequentlyModeId TEXT, modeId INTEGER, name TEXT, "
                    + "deviceId TEXT, command TEXT, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, "
                    + "pic INTEGER)",
            "CREATE TABLE IF NOT EXISTS gateway (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, localStaticIP TEXT, gatewayId TEXT, versionID INTEGER, hardwareVersion TEXT, "
                    + "softwareVersion TEXT, systemVersion TEXT, staticServerPort INTEGER, staticServerIP TEXT, "
                    + "domainServerPort INTEGER, domainName TEXT, localGateway TEXT, localNetMask TEXT, dhcpMode INTEGER, "
                    + "model TEXT, homeName TEXT, password TEXT, timeZone TEXT, dst INTEGER, channel INTEGER, "
                    + "panID INTEGER, externalPanID INTEGER, externalPasecurityKeyID TEXT, coordinatorVersion TEXT, "
                    + "masterSlaveFlag INTEGER, country TEXT, countryCode TEXT, netState INTEGER, mac TEXT, "
                    + "PRIMARY KEY (gatewayId))",
            "CREATE TABLE IF NOT EXISTS groupMember (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, groupMemberId TEXT, groupId TEXT, deviceId TEXT, "
                    + "PRIMARY KEY (groupMemberId))",
            "CREATE TABLE IF NOT EXISTS homeMateAuthority (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyId TEXT, objId TEXT, authorityType INTEGER, "
                    + "isAuthorized INTEGER, authorityRange INTEGER)",
            "CREATE TABLE IF NOT EXISTS kkDevice (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, rid INTEGER, type INTEGER, freq INTEGER, exts TEXT, deviceId TEXT, "
                    + "PRIMARY KEY (deviceId))",
            "CREATE TABLE IF NOT EXISTS kkIr (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, sequence INTEGER, rid INTEGER, kkIrId TEXT, fid INTEGER, fKey TEXT, "
                    + "freq INTEGER, fName TEXT, format INTEGER, pluse TEXT, scode TEXT, dcode TEXT, keyType INTEGER, "
                    + "bindDeviceId TEXT, deviceId TEXT, PRIMARY KEY (kkIrId))",
            "CREATE TABLE IF NOT EXISTS linkage (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, linkageId TEXT, linkageName TEXT, userId TEXT, familyId TEXT, isPause INTEGER, "
                    + "linkageSequence INTEGER, conditionRelation TEXT, type INTEGER, mode INTEGER, "
                    + "PRIMARY KEY (linkageId))",
            "CREATE TABLE IF NOT EXISTS linkageCondition (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, linkageConditionId TEXT, linkageId TEXT, "
                    + "linkageType INTEGER, deviceId TEXT, statusType INTEGER, value INTEGER, condition INTEGER, "
                    + "authorizedId TEXT, keyNo INTEGER, keyAction INTEGER, priorityLevel INTEGER, "
                    + "conditionRelation TEXT, PRIMARY KEY (linkageConditionId))",
            "CREATE TABLE IF NOT EXISTS linkageOutput (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, linkageOutputId TEXT, linkageId TEXT, deviceId TEXT, "
                    + "command TEXT, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, outputType INTEGER, "
                    + "delayTime INTEGER, freq INTEGER, pluseNum INTEGER, pluseData TEXT, actionName TEXT, themeId TEXT, "
                    + "outPutTag INTEGER, outPutTagId TEXT, PRIMARY KEY (linkageOutputId))",
            "CREATE TABLE IF NOT EXISTS localSecuritySort (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyId TEXT, userId TEXT, deviceId TEXT)",
            "CREATE TABLE IF NOT EXISTS message (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, messageId TEXT, userId TEXT, deviceId TEXT, text TEXT, readType INTEGER, "
                    + "time INTEGER, deviceType INTEGER, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER)",
            "CREATE TABLE IF NOT EXISTS messageCommon (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, messageCommonId TEXT, userId TEXT, familyId TEXT, "
                    + "deviceId TEXT, text TEXT, type INTEGER, infoType INTEGER, classifiedSequence INTEGER, "
                    + "time INTEGER, readType INTEGER, isPush INTEGER, deviceType INTEGER, sequence INTEGER, "
                    + "value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, rule TEXT, params TEXT, "
                    + "PRIMARY KEY (messageCommonId))",
            "CREATE TABLE IF NOT EXISTS messageLast (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, messageLastId TEXT, familyId TEXT, userId TEXT, "
                    + "deviceId TEXT, text TEXT, readType INTEGER, time INTEGER, deviceType INTEGER, value1 INTEGER, "
                    + "value2 INTEGER, value3 INTEGER, value4 INTEGER)",
            "CREATE TABLE IF NOT EXISTS messagePush (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, pushId TEXT, userId TEXT, type INTEGER, familyId TEXT, "
                    + "taskId TEXT, authorizedId INTEGER, isPush INTEGER, startTime TEXT, endTime TEXT, week INTEGER, "
                    + "day INTEGER)",
            "CREATE TABLE IF NOT EXISTS messageSecurity (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, readType INTEGER, messageSecurityId TEXT, familyId TEXT, "
                    + "userId TEXT, deviceId TEXT, params TEXT, text TEXT, time INTEGER, deviceType INTEGER, "
                    + "value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, sequence INTEGER, ispush INTEGER)",
            "CREATE TABLE IF NOT EXISTS messageType (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyId TEXT, type INTEGER, typeId TEXT, "
                    + "PRIMARY KEY (familyId, type))",
            "CREATE TABLE IF NOT EXISTS music (delFlag INTEGER, updateTime INTEGER, createTime INTEGER, "
                    + "uid TEXT, musicId TEXT, source INTEGER, title TEXT, singer TEXT, albums TEXT, imageUrl TEXT, "
                    + "duration INTEGER, songSize INTEGER, musicType TEXT, favoriteMusicId TEXT, initial TEXT, "
                    + "PRIMARY KEY (musicId))",
            "CREATE TABLE IF NOT EXISTS qrCode (delFlag INTEGER, updateTime INTEGER, createTime INTEGER, "
                    + "qrCodeId TEXT, qrCodeNo TEXT, type TEXT, picUrl TEXT)",
            "CREATE TABLE IF NOT EXISTS remoteBind (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyId TEXT, remoteBindId TEXT, deviceId TEXT, "
                    + "keyNo INTEGER, keyAction INTEGER, bindedDeviceId TEXT, command TEXT, value1 INTEGER, "
                    + "value2 INTEGER, value3 INTEGER, value4 INTEGER, actionName TEXT, freq INTEGER, pluseNum INTEGER, "
                    + "pluseData TEXT, themeId TEXT, deviceIdType INTEGER, PRIMARY KEY (remoteBindId))",
            "CREATE TABLE IF NOT EXISTS room (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, floorId TEXT, imgUrl TEXT, roomName TEXT, sequence INTEGER, roomId TEXT, "
                    + "roomType INTEGER, PRIMARY KEY (roomId))",
            "CREATE TABLE IF NOT EXISTS roomcommonscene (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, sceneSequence INTEGER, userId TEXT, roomId TEXT, "
                    + "sceneNo TEXT)",
            "CREATE TABLE IF NOT EXISTS scene (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, sceneName TEXT, pic INTEGER, imgUrl TEXT, familyId TEXT, userId TEXT, "
                    + "sceneNo TEXT, roomId TEXT, onOffFlag INTEGER, sceneId INTEGER, groupId INTEGER, "
                    + "sceneSequence INTEGER, type INTEGER, PRIMARY KEY (sceneNo))",
            "CREATE TABLE IF NOT EXISTS sceneBind (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, sceneBindId TEXT, sceneNo TEXT, itemId INTEGER, "
                    + "deviceId TEXT, command TEXT, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, "
                    + "delayTime INTEGER, freq INTEGER, pluseNum INTEGER, pluseData TEXT, actionName TEXT, themeId TEXT, "
                    + "keyName TEXT, alarmType INTEGER, sceneBindTag INTEGER, sceneBindTagId TEXT, "
                    + "PRIMARY KEY (sceneBindId))",
            "CREATE TABLE IF NOT EXISTS secLeftCallCount (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, secLeftCallCountId TEXT, userId TEXT, leftCount INTEGER)",
            "CREATE TABLE IF NOT EXISTS security (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, isArm INTEGER, familyId TEXT, securityId TEXT, name TEXT, type INTEGER, "
                    + "secType INTEGER, isOccurred INTEGER)",
            "CREATE TABLE IF NOT EXISTS securityWarning (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, secWarningId TEXT, familyId TEXT, userId TEXT, "
                    + "securityId TEXT, warning_type INTEGER)",
            "CREATE TABLE IF NOT EXISTS sensorAverageData (familyId TEXT, uid TEXT, deviceId TEXT, "
                    + "dataType TEXT, average REAL, max REAL, min REAL, time TEXT)",
            "CREATE TABLE IF NOT EXISTS sensorDataDay (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, sensorDataDayId TEXT, userId TEXT, familyId TEXT, "
                    + "deviceId TEXT, avgCO REAL, avgHCHO REAL, avgTemp REAL, avgHumidity REAL, minCO INTEGER, "
                    + "maxCO INTEGER, minHCHO INTEGER, maxHCHO INTEGER, minTemp INTEGER, maxTemp INTEGER, "
                    + "minHumidity INTEGER, maxHumidity INTEGER, day TEXT, PRIMARY KEY (sensorDataDayId))",
            "CREATE TABLE IF NOT EXISTS sensorDataLast (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, sensorDataLastId TEXT, deviceId TEXT, timestamp INTEGER, "
                    + "batteryValue INTEGER, coConcentration INTEGER, hchoConcentration INTEGER, pm25 INTEGER, "
                    + "co2 INTEGER, temperature INTEGER, humidity INTEGER, alarmStatus INTEGER)",
            "CREATE TABLE IF NOT EXISTS sensorDataMonth (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, sensorDataMonthId TEXT, userId TEXT, familyId TEXT, "
                    + "deviceId TEXT, avgCO REAL, avgHCHO REAL, avgTemp REAL, avgHumidity REAL, minCO INTEGER, "
                    + "maxCO INTEGER, minHCHO INTEGER, maxHCHO INTEGER, minTemp INTEGER, maxTemp INTEGER, "
                    + "minHumidity INTEGER, maxHumidity INTEGER, month TEXT, PRIMARY KEY (sensorDataMonthId))",
            "CREATE TABLE IF NOT EXISTS sensorDataWeek (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, sensorDataWeekId TEXT, userId TEXT, familyId TEXT, "
                    + "deviceId TEXT, avgCO REAL, avgHCHO REAL, avgTemp REAL, avgHumidity REAL, minCO INTEGER, "
                    + "maxCO INTEGER, minHCHO INTEGER, maxHCHO INTEGER, minTemp INTEGER, maxTemp INTEGER, "
                    + "minHumidity INTEGER, maxHumidity INTEGER, week TEXT, PRIMARY KEY (sensorDataWeekId))",
            "CREATE TABLE IF NOT EXISTS sensorEvent (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, deviceId TEXT, powerStatus INTEGER, deviceStatus INTEGER, "
                    + "muteStatus INTEGER, voiceStatus INTEGER, brightness INTEGER, aramlevel INTEGER)",
            "CREATE TABLE IF NOT EXISTS specialTimingGroup (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, timingGroupId TEXT, name TEXT, deviceId TEXT, "
                    + "isPause INTEGER, type INTEGER, PRIMARY KEY (timingGroupId))",
            "CREATE TABLE IF NOT EXISTS standardIr (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, standardIrId TEXT, irDeviceId TEXT, command TEXT, ir BLOB, "
                    + "PRIMARY KEY (standardIrId))",
            "CREATE TABLE IF NOT EXISTS standardIrDevice (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, irDeviceId TEXT, company TEXT, model TEXT, "
                    + "PRIMARY KEY (irDeviceId))",
            "CREATE TABLE IF NOT EXISTS statisticRecord (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, familyId TEXT, userId TEXT, deviceId TEXT, "
                    + "integral INTEGER, deviceName TEXT, deviceType INTEGER)",
            "CREATE TABLE IF NOT EXISTS statusRecord (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, messageId TEXT, familyId TEXT, userId TEXT, text TEXT, "
                    + "sequence INTEGER, readType INTEGER, time INTEGER, deviceId TEXT, value1 INTEGER, value2 INTEGER, "
                    + "value3 INTEGER, value4 INTEGER, deviceType INTEGER, isPush INTEGER, type INTEGER, "
                    + "classifiedSequence INTEGER)",
            "CREATE TABLE IF NOT EXISTS theme (delFlag INTEGER, updateTime INTEGER, createTime INTEGER, "
                    + "themeId TEXT, deviceId TEXT, nameType INTEGER, color TEXT, themeType INTEGER, speed INTEGER, "
                    + "angle INTEGER, variation INTEGER, sequence INTEGER)",
            "CREATE TABLE IF NOT EXISTS thirdAccount (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, thirdAccountId TEXT, userId TEXT, thirdId TEXT, "
                    + "thirdUserName TEXT, token TEXT, file TEXT, phone TEXT, userType INTEGER, registerType INTEGER)",
            "CREATE TABLE IF NOT EXISTS timing (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, timingId TEXT, name TEXT, deviceId TEXT, timingGroupId TEXT, "
                    + "showIndex INTEGER, command TEXT, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, "
                    + "isPause INTEGER, hour INTEGER, minute INTEGER, second INTEGER, week INTEGER, freq INTEGER, "
                    + "pluseNum INTEGER, pluseData TEXT, timingType INTEGER, resourceId TEXT, typeId INTEGER, "
                    + "isHD INTEGER, themeId TEXT, PRIMARY KEY (timingId))",
            "CREATE TABLE IF NOT EXISTS timingGroup (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, timingGroupId TEXT, name TEXT, deviceId TEXT, "
                    + "isPause INTEGER, PRIMARY KEY (timingGroupId))",
            "CREATE TABLE IF NOT EXISTS userGatewayBind (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, bindId TEXT, userId TEXT, familyId TEXT, userType INTEGER, "
                    + "longitude TEXT, latotide TEXT, country TEXT, city TEXT, state TEXT)",
            "CREATE TABLE IF NOT EXISTS warningMember (uid TEXT, userName TEXT, delFlag INTEGER, "
                    + "updateTime INTEGER, createTime INTEGER, warningMemberId TEXT, secWarningId TEXT, "
                    + "memberSortNum INTEGER, memberName TEXT, memberPhone TEXT, deviceId TEXT, authorizedId INTEGER)",
            "CREATE TABLE IF NOT EXISTS widget (uid TEXT, userName TEXT, delFlag INTEGER, updateTime INTEGER, "
                    + "createTime INTEGER, widgetName TEXT, iconId INTEGER, sceneNo TEXT, tableName TEXT, "
                    + "tableId INTEGER, deviceId TEXT, typle TEXT, deviceType INTEGER, position INTEGER, status INTEGER, "
                    + "roomId TEXT, widgetId INTEGER PRIMARY KEY AUTOINCREMENT)"
    };

    /**
     * 库里的所有表，升级时按此删除
     */
    private static final String[] TABLES = {
            "account", "appMyCenter", "appMyCenterLanguage", "appNaviTab", "appNaviTabLanguage",
            "appProductType", "appProductTypeLanguage", "appService", "appServiceLanguage", "appSetting",
            "appSettingLanguage", "authority", "authorizedUnlock", "cameraInfo", "channel",
            "channelCollection", "clotheShorseCountdown", "clotheShorseStatus", "countdown", "customChannel",
            "dataModifyRecord", "device", "deviceBrand", "deviceDesc", "deviceGroup", "deviceIr",
            "deviceJoinIn", "deviceLanguage", "devicePropertyStatus", "deviceSetting", "deviceStatus",
            "distributionBoxData", "doorUser", "doorUserBind", "energyUploadDay", "energyUploadMonth",
            "energyUploadWeek", "family", "familyInvite", "familyMember", "floor", "frequentlyMode",
            "gateway", "groupMember", "homeMateAuthority", "kkDevice", "kkIr", "linkage", "linkageCondition",
            "linkageOutput", "localSecuritySort", "message", "messageCommon", "messageLast", "messagePush",
            "messageSecurity", "messageType", "music", "qrCode", "remoteBind", "room", "roomcommonscene",
            "scene", "sceneBind", "secLeftCallCount", "security", "securityWarning", "sensorAverageData",
            "sensorDataDay", "sensorDataLast", "sensorDataMonth", "sensorDataWeek", "sensorEvent",
            "specialTimingGroup", "standardIr", "standardIrDevice", "statisticRecord", "statusRecord",
            "theme", "thirdAccount", "timing", "timingGroup", "userGatewayBind", "warningMember", "widget"
    };

    /**
     * Private, so getInstance is the only way to obtain a helper.
     */
    private DBHelper(Context context) {
        // The null argument selects the default cursor factory. The file is not opened here; the
        // first getWritableDatabase call opens it, so constructing the singleton costs little and
        // open errors surface only when a dao first reaches the database.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked lazy creation: the first test skips the class lock once the helper exists,
     * and the second test inside the lock stops two threads that both saw null from creating two
     * helpers. The context is used only on the first call that creates the helper, and later calls
     * ignore it. A null context on that first call throws a NullPointerException from
     * getApplicationContext.
     */
    public static DBHelper getInstance(Context context) {
        // Unsynchronized fast path: after the first creation, every call returns without locking.
        if (sInstance == null) {
            // Locks on the class object, not on LOCK, so creating the helper never waits on a dao
            // that is holding LOCK.
            synchronized (DBHelper.class) {
                // Rechecked inside the lock, so a thread that waited while another thread created
                // the helper now sees it and skips creation.
                if (sInstance == null) {
                    // The application context is stored instead of the caller's. The helper stays
                    // reachable from a static field for the life of the process, so storing an
                    // Activity here would keep that Activity alive.
                    sInstance = new DBHelper(context.getApplicationContext());
                }
            }
        }
        // Never null once a call has returned normally.
        return sInstance;
    }

    /**
     * 获取可写数据库
     */
    public SQLiteDatabase getWriteDb() {
        // Delegates to the helper, which opens the file on first use and runs onCreate or
        // onUpgrade as needed, then returns the same open database on later calls. Opening can
        // throw if the file cannot be created or written.
        return getWritableDatabase();
    }

    /**
     * Called by the helper only when the file has no schema yet, at stored version 0, and again
     * from onUpgrade after the drops. The helper runs this inside its own transaction, so a
     * failing statement leaves no partial schema behind.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Logged once per creation, which includes the rebuild at the end of every upgrade.
        MyLogger.kLog().i("Create tables");
        // Statements run in array order. Each one uses IF NOT EXISTS, so rerunning onCreate over a
        // table that survived the drops keeps that table's existing columns instead of failing.
        for (String sql : CREATE_TABLES) {
            // Tables declared with a PRIMARY KEY reject a second row with the same key, for
            // example a repeated deviceId in distributionBoxData. Tables without one, such as
            // deviceSetting or message, accept duplicate rows, so the schema alone does not keep
            // them unique. A TEXT primary key in SQLite still accepts NULL, so a row with a null
            // id is not rejected either.
            db.execSQL(sql);
        }
        // Triggers are installed after all the tables, because SQLite refuses to create a trigger
        // on a table that does not exist yet.
        DbTrigger.createTrigger(db);
    }

    /**
     * Runs for any version increase, whatever oldVersion and newVersion are, so every upgrade
     * replaces the tables rather than migrating their columns. This is the only path that brings
     * schema changes in CREATE_TABLES to a database that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged before any drop, so the version change is recorded even if a drop then fails.
        MyLogger.kLog().i("Upgrade db from " + oldVersion + " to " + newVersion);
        // Drops follow the order of TABLES. CREATE_TABLES declares no foreign keys, so the order
        // does not matter.
        for (String table : TABLES) {
            // DROP TABLE IF EXISTS tolerates names that were never created. Triggers attached to a
            // dropped table are removed with it, so onCreate can install them again without a name
            // clash.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Rebuilds the schema on the same database object the helper passed in, within the same
        // open-and-upgrade step, so the drops and creates complete together before any dao reads.
        onCreate(db);
    }

    /**
     * Accepts null or an already closed cursor and then does nothing, so a finally block can call
     * it unconditionally.
     */
    public static void closeCursor(Cursor cursor) {
        // The isClosed check keeps a cursor that its reader already closed from being closed a
        // second time.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Does nothing for a null database. Each begin must be matched by one endTransaction on the
     * same thread. Transactions opened this way nest, and the outermost one commits only if every
     * inner level was marked successful.
     */
    public static void beginTransaction(SQLiteDatabase db) {
        if (db != null) {
            db.beginTransaction();
        }
    }

    /**
     * Marks the current innermost transaction so that ending it commits. Without the check,
     * calling this outside a transaction would raise the database's IllegalStateException; with
     * it, such a call does nothing.
     */
    public static void setTransactionSuccessful(SQLiteDatabase db) {
        // inTransaction reports only the calling thread's transaction, so this must run on the
        // thread that called beginTransaction.
        if (db != null && db.inTransaction()) {
            db.setTransactionSuccessful();
        }
    }

    /**
     * Ends the transaction with logging on; the two-argument form ends it quietly.
     */
    public static void endTransaction(SQLiteDatabase db) {
        endTransaction(db, true);
    }

    /**
     * 结束事务
     *
     * @param db  数据库
     * @param log 是否打印日志
     */
    public static void endTransaction(SQLiteDatabase db, boolean log) {
        // The guard lets this run from a finally block even when no transaction was begun, for
        // example when db was null, without the exception the database would throw.
        if (db != null && db.inTransaction()) {
            // Commits if this level was marked successful and no nested level failed, and
            // otherwise rolls back. For a nested transaction, only the innermost level is closed
            // by this call.
            db.endTransaction();
            // Only the debug line depends on log; the transaction ends either way.
            if (log) {
                MyLogger.kLog().d("End transaction");
            }
        }
    }
}
