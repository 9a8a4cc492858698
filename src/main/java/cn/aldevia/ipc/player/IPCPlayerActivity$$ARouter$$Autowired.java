/*
 * Copies the route's intent extras into an IPCPlayerActivity when ARouter injects it: corp_id and
 * project_id as strings, ptz_control as a boolean and device_id as an int.
 */
package cn.aldevia.ipc.player;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IPCPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IPCPlayerActivity substitute = (IPCPlayerActivity)target;
    substitute.mCorpId = substitute.getIntent().getStringExtra("corp_id");
    substitute.mProjectId = substitute.getIntent().getStringExtra("project_id");
    // For the boolean and int extras, the field's current value is the default, so a missing extra
    // leaves that field unchanged.
    substitute.mPtzControl = substitute.getIntent().getBooleanExtra("ptz_control", substitute.mPtzControl);
    substitute.mDeviceId = substitute.getIntent().getIntExtra("device_id", substitute.mDeviceId);
  }
}
