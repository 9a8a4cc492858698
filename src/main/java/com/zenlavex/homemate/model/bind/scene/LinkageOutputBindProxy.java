/*
 * Manages the output side of a linkage bind, counting each output entry: failures are the sizes of
 * the pending lists and successes are the sizes of the success lists. Change detection pairs
 * outputs by device id and output id, then compares their actions.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

public class LinkageOutputBindProxy extends BindProxy<LinkageOutput> {


    @Override
    public int getCurrentCount(List<LinkageOutput> binds, boolean isLocal) {
        if (CollectionUtils.isEmpty(binds)) {
            return 0;
        }
        return 0;
    }

    @Override
    public int getFailCount() {
        return mAddBinds.size() + mModifyBinds.size() + mDeleteBinds.size();
    }

    @Override
    public int getSuccessCount() {
        return mAddSuccessBinds.size() + mModifySuccessBinds.size() + mDeleteSuccessBinds.size();
    }

    @Override
    protected boolean isBindChanged(LinkageOutput currentBind, List<LinkageOutput> localBinds) {
        String curLinkageOutputId = currentBind.getDeviceId();
        String curOutputUid = currentBind.getLinkageOutputId();
        for (LinkageOutput outputItem : localBinds) {
            if (outputItem.getDeviceId().equals(curLinkageOutputId)
                    && outputItem.getLinkageOutputId().equals(curOutputUid)
                    && !Action.isActionEqual(currentBind, outputItem)) {
                return true;
            }
        }
        return false;
    }
}
