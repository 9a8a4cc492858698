/*
 * Supplies hard-coded lists of community service entries, each a ParkService with a localized name
 * and an icon drawable, through one lazily created shared instance. getAllH5Services checks the
 * current family's house status through HomeMateManager and JalnedexManager. When that status
 * matches, it puts four entries first, and it always adds three common entries.
 * getDefaultMyH5Service returns a fixed list regardless of state. Both methods build a new list
 * and new objects on every call, so callers can change what they get without affecting later
 * calls.
 */
package com.jalnedex.smart.modules.service.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Family;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.family.model.HouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 服务
 */

public class ParkServiceModel extends BaseModel {
    /**
     * The constructor is private so that the only instance comes from getInstance.
     */
    private ParkServiceModel() {

    }

    /**
     * The JVM initializes this nested class once, on the first getInstance call, which gives lazy,
     * thread-safe creation without locks.
     */
    private static class Holder {
        private static final ParkServiceModel sInstance = new ParkServiceModel();
    }

    public static ParkServiceModel getInstance() {
        return Holder.sInstance;
    }

    public List<ParkService> getAllH5Services() {
        // The application context resolves names in the app's current locale and is not tied to
        // any activity.
        Context context = MyApplication.getInstance().getApplicationContext();
        List<ParkService> services = new ArrayList<>();
        // Holds 0 or 1; only the status comparison below can set it to 1.
        int isVirtual = 0;
        // With no current family, or no house entry for its id in the home map, the flag stays 0
        // and only the three common entries are returned.
        Family current = HomeMateManager.getInstance().getCurrentFamily();
        if (current != null) {
            HouseBean houseBean = JalnedexManager.getInstance().getHomeMap().get(current.getFamilyId());
            if (houseBean != null) {
                String houseStatus = houseBean.getStatus();
                boolean isvirtual = EnumConstants.NumberValue.One.getValue().equals(houseStatus);
                if (isvirtual) {
                    isVirtual = 1;
                }
            }
        }
        // For example, a house whose status matches yields seven entries: open door, visitor pass,
        // monitor and face entrance, followed by scan, housekeeper and complaint. Any other case
        // yields only the last three.
        if (isVirtual != 0) {
            // One variable is reused for each new entry, but every add stores a distinct object.
            ParkService service = new ParkService();
            service.setName(context.getString(R.string.service_open_door));
            service.setIconResource(R.drawable.icon_community_door);
            services.add(service);
            service = new ParkService();
            service.setName(context.getString(R.string.service_pass_visitor));
            service.setIconResource(R.drawable.icon_community_visitor);
            services.add(service);
            service = new ParkService();
            service.setName(context.getString(R.string.service_monitor));
            service.setIconResource(R.drawable.icon_community_public_video);
            services.add(service);
            service = new ParkService();
            service.setName(context.getString(R.string.service_face_entrance));
            service.setIconResource(R.drawable.icon_community_face_entrance);
            services.add(service);
        }

        ParkService scan = new ParkService();
        scan.setName(context.getString(R.string.service_scan));
        // Scan reuses the door icon, and housekeeper and complaint share the call icon, so the
        // icons alone do not tell these entries apart.
        scan.setIconResource(R.drawable.icon_community_door);
        services.add(scan);
        ParkService other = new ParkService();
        other.setName(context.getString(R.string.service_housekeeper));
        other.setIconResource(R.drawable.icon_community_call);
        services.add(other);
        other = new ParkService();
        other.setName(context.getString(R.string.service_complaint));
        other.setIconResource(R.drawable.icon_community_call);
        services.add(other);

        return services;
    }

    /**
     * Returns sixteen entries in a fixed order, with no dependence on family or house state. The
     * face entrance entry has the same name and icon as the one in getAllH5Services, so name-based
     * lookups such as RetailerServiceEditAdapter.getItemPosition treat both as one service.
     */
    public List<ParkService> getDefaultMyH5Service() {
        Context context = MyApplication.getInstance().getApplicationContext();
        List<ParkService> services = new ArrayList<>();
        ParkService sinnocean = new ParkService();
        sinnocean.setName(context.getString(R.string.service_sinoocean));
        sinnocean.setIconResource(R.drawable.icon_community_sinnocean);
        services.add(sinnocean);
        ParkService beibei = new ParkService();
        beibei.setName(context.getString(R.string.service_beibei));
        beibei.setIconResource(R.drawable.icon_used_community);
        services.add(beibei);
        ParkService money = new ParkService();
        money.setName(context.getString(R.string.service_mall));
        money.setIconResource(R.drawable.icon_commnunity_market);
        services.add(money);
        ParkService home = new ParkService();
        home.setName(context.getString(R.string.service_homeService));
        home.setIconResource(R.drawable.icon_community_service);
        services.add(home);
        ParkService invite = new ParkService();
        invite.setName(context.getString(R.string.service_invite_visitor));
        invite.setIconResource(R.drawable.icon_community_invite_visitor);
        services.add(invite);
        ParkService maintain = new ParkService();
        maintain.setName(context.getString(R.string.service_maintain));
        maintain.setIconResource(R.drawable.icon_community_maintaince);
        services.add(maintain);
        ParkService delivery = new ParkService();
        delivery.setName(context.getString(R.string.service_delivery));
        delivery.setIconResource(R.drawable.icon_community_delivery);
        services.add(delivery);
        ParkService treatment = new ParkService();
        treatment.setName(context.getString(R.string.service_treament));
        treatment.setIconResource(R.drawable.icon_community_treament);
        services.add(treatment);
        ParkService water = new ParkService();
        water.setName(context.getString(R.string.service_water));
        water.setIconResource(R.drawable.icon_community_water);
        services.add(water);
        ParkService project = new ParkService();
        project.setName(context.getString(R.string.service_project));
        project.setIconResource(R.drawable.icon_community_project);
        services.add(project);
        ParkService faceEntrance = new ParkService();
        faceEntrance.setName(context.getString(R.string.service_face_entrance));
        faceEntrance.setIconResource(R.drawable.icon_community_face_entrance);
        services.add(faceEntrance);
        ParkService food = new ParkService();
        food.setName(context.getString(R.string.service_food));
        food.setIconResource(R.drawable.icon_community_food);
        services.add(food);
        ParkService change = new ParkService();
        change.setName(context.getString(R.string.service_replacement));
        change.setIconResource(R.drawable.icon_community_replacement);
        services.add(change);
        ParkService air = new ParkService();
        air.setName(context.getString(R.string.service_air));
        air.setIconResource(R.drawable.icon_community_air);
        services.add(air);
        ParkService familyService = new ParkService();
        familyService.setName(context.getString(R.string.service_home));
        familyService.setIconResource(R.drawable.icon_community_home);
        services.add(familyService);
        ParkService chuman = new ParkService();
        chuman.setName(context.getString(R.string.service_chuman));
        chuman.setIconResource(R.drawable.icon_community_chuman);
        services.add(chuman);
        return services;
    }

    private static final String KEY_RECENT_SERVICES = "recent_services";
    private static final String KEY_MY_SERVICES = "my_services";
}
