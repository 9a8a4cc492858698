/*
 * Opens the scene editor as a single-fragment activity. buildIntent packs a scene type and a scene
 * id as extras, and createFragment reads them back to pick the fragment: the manual-scene editor,
 * filled from SceneDao, or the auto-scene editor, filled from LinkageDao. Back presses do nothing
 * while a dimming or color attribute fragment is on screen.
 */
package com.jalnedex.smart.modules.scene.view;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.modules.scene.add.AddAutoSceneFragment;
import com.jalnedex.smart.modules.scene.add.AddManualSceneFragment;
import com.jalnedex.smart.modules.scene.add.DimmingAndColorAttributeFragment;
import com.jalnedex.smart.modules.scene.add.DimmingLightAttributeFragment;

public class SceneActivity extends SingleFragmentActivity {
    private static final String SCENE_TYPE = "sceneType";
    private static final String SCENE_ID = "sceneId";

    /**
     * The enum goes in as a Serializable extra and is read back with getSerializableExtra. For
     * ManualScene the id is looked up through SceneDao.selScene; for AutoScene it is looked up
     * through LinkageDao.selLinkageByLinkageId.
     */
    public static Intent buildIntent(Context context, EnumConstants.SceneType sceneType, String autoSceneId) {
        Intent intent = new Intent(context, SceneActivity.class);
        intent.putExtra(SCENE_TYPE, sceneType);
        intent.putExtra(SCENE_ID, autoSceneId);
        return intent;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected void onFragmentCreated( ) {

    }

    @Override
    protected Fragment createFragment() {
        // With no intent there is nothing to read, so no fragment is created.
        if (getIntent() == null) {
            return null;
        }
        EnumConstants.SceneType sceneType = (EnumConstants.SceneType) getIntent().getSerializableExtra(SCENE_TYPE);
        String sceneId = getIntent().getStringExtra(SCENE_ID);
        if (EnumConstants.SceneType.ManualScene == sceneType) {
            return AddManualSceneFragment.getInstance(new SceneDao().selScene(sceneId));
        } else if (EnumConstants.SceneType.AutoScene == sceneType) {
            return AddAutoSceneFragment.getInstance(new LinkageDao().selLinkageByLinkageId(sceneId));
        }
        // Any other scene type, including a missing extra that reads back as null, yields no
        // fragment.
        return null;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof DimmingAndColorAttributeFragment || currentFragment instanceof DimmingLightAttributeFragment) {
            //亮度或者灯带界面不支持返回
        } else {
            // All other fragments get the default back behavior.
            super.onBackPressed();
        }
    }
}
