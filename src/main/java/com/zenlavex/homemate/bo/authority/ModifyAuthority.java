/*
 * Sends authorization updates for a family or a MixPad user and reports each result to a subclass.
 * Both send methods record the type and list, build the command through RequestFactory, remember
 * the list under the request's serial, and send it asynchronously; the success callback looks the
 * list up by that serial, while the failure callback passes null.
 */
package com.zenlavex.homemate.bo.authority;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.GatewayTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ModifyAuthority extends BaseRequest {

    private int authorityType;
    private List<BaseAuthority> authorityList;
    /**
     * Serial of each sent request mapped to the list it carried, so each reply gets back its own
     * list even after authorityList was overwritten by a later call.
     */
    private Map<Long, List<BaseAuthority>> authorityMap = new HashMap<Long, List<BaseAuthority>>();

    public List<BaseAuthority> getAuthorityList() {
        return authorityList;
    }

    public int getAuthorityType() {
        return authorityType;
    }

    public void modifyFamilyAuthority(String familyId, String uid, int authorityType, List<BaseAuthority> authorityList) {
        this.authorityType = authorityType;
        this.authorityList = authorityList;
        CommandRequest commandRequest = RequestFactory.updateAuthorityDevices(familyId, uid, null, authorityType, authorityList);
        this.cmd = commandRequest.getCmd();
        // Stored before sending so the entry already exists when the reply arrives.
        authorityMap.put(commandRequest.getSerial(), authorityList);
        doRequestAsync(mContext, this, commandRequest);
    }

    public void modifyMixPadAuthority(String userId, String authorityUid,
                                      int authorityType, List<BaseAuthority> authorityList) {
        this.authorityType = authorityType;
        this.authorityList = authorityList;
        // Same steps as the family variant, but with a null familyId, authorityUid in the uid slot
        // and userId passed as the third argument.
        CommandRequest commandRequest = RequestFactory.updateAuthorityDevices(null, authorityUid, userId, authorityType, authorityList);
        this.cmd = commandRequest.getCmd();
        authorityMap.put(commandRequest.getSerial(), authorityList);
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        int result = event.getResult();
        if (result == 30) {// 结果码30：删除本地的WiFi设备或主机
            // Only done when the event names a uid; a "device" view event is then posted as well.
            if (!TextUtils.isEmpty(event.getUid())) {
                GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
                ViewEvent.postViewEvent("device");
            }
        }
        // Every failure, code 30 or not, reaches the subclass with a null list.
        onModifyAuthorityResult(event, null);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        long serialId = event.getSerial();
        // remove returns null when no list was stored for this serial, so the subclass can receive
        // null here too.
        List<BaseAuthority> authorityList = authorityMap.remove(serialId);
        onModifyAuthorityResult(event, authorityList);
    }

    public abstract void onModifyAuthorityResult(BaseEvent event, List<BaseAuthority> authorityList);
}
