/*
 * Shows three four-column grids of ParkService items (the user's common list, scene services and
 * all services) and offers an edit mode in which taps move items between grids and long-press
 * drags reorder the common list. initView wires the toolbar, the adapters and the drag helper,
 * then asks the presenter for data, which comes back through the show callbacks that replace the
 * backing lists and rebind the adapters. The isEdit flag, set through updateUI and cleared on back
 * press, decides whether a tap opens the service through ParkServiceManager or edits the lists.
 * The tap handlers refuse to shrink the common list below one item or grow it past eight.
 */
package com.jalnedex.smart.modules.service.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.helper.PhoneHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.ParkServiceManager;
import com.jalnedex.smart.modules.service.adapter.RetailerServiceEditAdapter;
import com.jalnedex.smart.modules.service.contract.AllServicesContract;
import com.jalnedex.smart.modules.service.model.ParkService;
import com.jalnedex.smart.modules.service.presenter.AllServicesPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditDialog;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllServicesActivity extends BaseActivity<AllServicesPresenterImpl> implements AllServicesContract.AllServicesView {

    /**
     * The toolbar id comes from the business module's R class, while the other views here use the
     * helper module's R.
     */
    @BindView(com.symevel.business.R.id.top_toolbar)
    CustomerToolBar mTopToolbar;
    @BindView(R.id.rv_my_services)
    RecyclerView mRvMyServices;
    @BindView(R.id.rv_scene_services)
    RecyclerView mRvSceneServices;
    @BindView(R.id.rv_all_services)
    RecyclerView mRvAllServices;
    @BindView(R.id.tv_service_type_my)
    TextView tvMyService;

    /**
     * onMove and the tap handlers index these lists with adapter positions, so each show callback
     * hands the new list to its adapter with setNewData to keep list and adapter in step.
     */
    private List<ParkService> mMyServiceList = new ArrayList<>();
    private List<ParkService> mSceneServiceList = new ArrayList<>();
    private List<ParkService> mAllServiceList = new ArrayList<>();
    private RetailerServiceEditAdapter mMyServicesAdapter, mSceneServicesAdapter, mAllServicesAdapter;
    private ParkServiceManager mParkServiceManager;
    /**
     * Names of the services in the common list, used to flag matching all-services items as added.
     */
    private Set<String> mMyServiceNameSet;
    /**
     * When false, taps open the service; when true, taps move items between grids and long press
     * can start a drag.
     */
    private boolean isEdit = false;

    /**
     * Drag-only helper attached to the common grid, allowing drags in all four directions.
     */
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Zero swipe flags disable swiping, so onSwiped does nothing.
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition(); //得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition(); //得到目标ViewHolder的position
            // Moves the item one slot at a time. For example, dragging from 1 to 3 swaps (1,2) and
            // then (2,3), which carries the item to index 3 and shifts the old items 2 and 3 up by
            // one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mMyServiceList, i, i + 1); //交换 实际上是资源List中的两个item对换，然后调用adapter.notifyItemMoved(from, to);告知RecycleViewi进行相应移动。
                }
            } else {
                // The same walk in reverse for upward drags: moving from 3 to 1 swaps (3,2) and
                // then (2,1).
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mMyServiceList, i, i - 1);
                }
            }
            // Only a move is notified, so the on-screen order matches only while the adapter is
            // backed by mMyServiceList.
            mMyServicesAdapter.notifyItemMoved(fromPosition, toPosition);
            // Returning true tells ItemTouchHelper the move was applied, so the drag can carry on
            // over further targets.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    });

    @Override
    protected AllServicesPresenterImpl createPresenter() {
        return new AllServicesPresenterImpl(this);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    public void initView() {
        mTopToolbar.setCenterText(getString(R.string.all_services));
        // The header is HTML so the caption after the title can be rendered smaller and in grey.
        tvMyService.setText(Html.fromHtml("常用功能 <font color= \"#999999\"><small>   展示在社区页面</small></font>"));
        // Must exist before the presenter calls below, because showAllServices calls contains on
        // it.
        mMyServiceNameSet = new HashSet<>();
        // Opens services on non-edit taps and is unregistered from its event bus in onDestroy.
        mParkServiceManager = new ParkServiceManager();

        mTopToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The right button serves as both Edit and Save. Outside edit mode it enters edit mode;
        // inside it passes the current common list to the presenter and leaves isEdit as it is, so
        // edit mode ends only through updateUI(false), for example from addSceneSuccess or a back
        // press.
        mTopToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    presenter.saveData(mMyServiceList);
                } else {
                    updateUI(true);
                }

            }
        });

        // Four columns with SpaceItemDecoration given 6dp converted to pixels and 0. The other two
        // grids repeat this setup.
        mRvMyServices.setLayoutManager(new GridLayoutManager(this, 4));
        mRvMyServices.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(this, 6), 0));
        mMyServicesAdapter = new RetailerServiceEditAdapter(mMyServiceList);
        mRvMyServices.setAdapter(mMyServicesAdapter);
        // Only the common grid gets the drag helper, so the scene and all-services grids cannot be
        // reordered.
        mItemTouchHelper.attachToRecyclerView(mRvMyServices);
        mMyServicesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParkService item = (ParkService) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (!isEdit) {
                    mParkServiceManager.dealH5ServiceClick(AllServicesActivity.this, item);
                } else {
                    //可编辑的状态,一直触发删除操作
                    if (adapter.getItemCount() == 1) {
                        // Refuses to remove the last item, so taps can never empty the common
                        // list.
                        showTipMsg(getString(R.string.service_over_min_count));
                    } else {
                        // The item goes back to the grid it came from, with its added flag cleared
                        // first. An empty or null scene id sends it to all services; otherwise it
                        // goes to scene services.
                        ParkService remove = mMyServiceList.get(position);
                        remove.setAdded(false);
                        if (TextUtils.isEmpty(remove.getSceneId()))
                            mAllServicesAdapter.addData(remove);
                        else
                            mSceneServicesAdapter.addData(remove);
                        // remove(position) takes the item out of the adapter's backing list, which
                        // is mMyServiceList.
                        mMyServicesAdapter.remove(position);
                    }

                }
            }
        });
        mMyServicesAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                // A drag starts only in edit mode and only when a holder for the pressed view is
                // found; the lookup runs twice, once for the check and once for the drag.
                if (isEdit && mRvMyServices.findContainingViewHolder(view) != null) {
                    mItemTouchHelper.startDrag(mRvMyServices.findContainingViewHolder(view));
                }
                return false;
            }
        });

        mRvSceneServices.setLayoutManager(new GridLayoutManager(this, 4));
        mRvSceneServices.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(this, 6), 0));

        mSceneServicesAdapter = new RetailerServiceEditAdapter(mSceneServiceList);
        mRvSceneServices.setAdapter(mSceneServicesAdapter);
        mSceneServicesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParkService item = (ParkService) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (!isEdit) {
                    mParkServiceManager.dealH5ServiceClick(AllServicesActivity.this, item);
                } else {
                    //可编辑的状态,添加
                    if (mMyServicesAdapter.getItemCount() < 8) {
                        // Adding a scene service first opens a naming dialog with 4 passed to
                        // setLength. The move itself happens only on confirm.
                        new EditDialog.Builder(AllServicesActivity.this)
                                .setTitle("场景编辑")
                                .setLength(4)
                                .setMessage("请输入场景昵称")
                                .setConfirmListener(new EditDialog.OnDialogConfirmListener() {
                                    @Override
                                    public void onConfirm(String editString) {
                                        // Reads the item at the tapped position when the dialog is
                                        // confirmed. It keeps the old name if the entry is empty,
                                        // marks the item added and moves it from scene services to
                                        // the common grid.
                                        ParkService remove = mSceneServiceList.get(position);
                                        if (!TextUtils.isEmpty(editString))
                                            remove.setName(editString);
                                        remove.setAdded(true);
                                        mMyServicesAdapter.addData(remove);
                                        mSceneServicesAdapter.remove(position);
                                    }
                                }).create().show();
                    } else {
                        // Reached when the common grid already holds eight items.
                        showTipMsg(getString(R.string.service_over_max_count));
                    }

                }
            }
        });

        mRvAllServices.setLayoutManager(new GridLayoutManager(this, 4));
        mRvAllServices.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(this, 6), 0));
        mAllServicesAdapter = new RetailerServiceEditAdapter(mAllServiceList);
        mRvAllServices.setAdapter(mAllServicesAdapter);
        mAllServicesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParkService item = (ParkService) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (!isEdit) {
                    mParkServiceManager.dealH5ServiceClick(AllServicesActivity.this, item);
                } else {
                    //可编辑的状态,添加
                    if (mMyServicesAdapter.getItemCount() < 8) {
                        // Unlike scene services, an all-services item moves to the common grid at
                        // once, with no naming dialog.
                        item.setAdded(true);
                        mMyServicesAdapter.addData(item);
                        mAllServicesAdapter.remove(position);
                    } else {
                        showTipMsg(getString(R.string.service_over_max_count));
                    }

                }
            }
        });
        // showAllServices reads mMyServiceNameSet. Because getAllServices runs first, that set is
        // still the empty one created in initView; showMyServices fills it and then marks the
        // matching all-services items.
        presenter.getAllServices();
        presenter.getSceneServices();
        presenter.getServices();

    }

    @Override
    public void showMyServices(List<ParkService> myServiceList) {
        // Replaces the common list reference; a null from the presenter becomes an empty list so
        // the loops and adapter calls below still work.
        mMyServiceList = myServiceList;
        if (mMyServiceList == null) {
            mMyServiceList = new ArrayList<>();
        }
        // Rebuilds the set from scratch so it reflects only the current common list. Matching is
        // by name, so two services with the same name count as one.
        mMyServiceNameSet = new HashSet<>();
        for (ParkService parkService : mMyServiceList) {
            parkService.setAdded(true);
            mMyServiceNameSet.add(parkService.getName());
        }
        // Flags every loaded all-services item whose name is in the common list. Items that do not
        // match keep whatever added flag they already had.
        for (ParkService parkService : mAllServiceList) {
            if (mMyServiceNameSet.contains(parkService.getName())) {
                parkService.setAdded(true);
            }
        }
        // Only flags on the existing list changed, so notifyDataSetChanged is enough, while the
        // common list itself is new and needs setNewData.
        mAllServicesAdapter.notifyDataSetChanged();
        mMyServicesAdapter.setNewData(mMyServiceList);
    }

    @Override
    public void showSceneServices(List<ParkService> sceneServices) {
        // Appends the scene services to the end of the current common list and rebinds it. The
        // name set is not updated here.
        if (mMyServiceList == null) {
            mMyServiceList = new ArrayList<>();
        }
        mMyServiceList.addAll(sceneServices);
        mMyServicesAdapter.setNewData(mMyServiceList);
    }

    @Override
    public void showSceneList(List<ParkService> sceneList) {
        // A null list becomes an empty one so the adapter and later get(position) calls have a
        // list to work on.
        mSceneServiceList = sceneList;
        if (mSceneServiceList == null) {
            mSceneServiceList = new ArrayList<>();
        }
        mSceneServicesAdapter.setNewData(mSceneServiceList);
    }

    @Override
    public void showAllServices(List<ParkService> allServices) {
        mAllServiceList = allServices;
        if (mAllServiceList == null) {
            mAllServiceList = new ArrayList<>();
        }
        // Uses whatever names the set holds at this moment; during initView's first call the set
        // is still empty, so nothing is flagged yet.
        for (ParkService parkService : mAllServiceList) {
            if (mMyServiceNameSet.contains(parkService.getName())) {
                parkService.setAdded(true);
            }
        }
        // Rebinds all three adapters, not just all-services, so each one holds the current list
        // references.
        mSceneServicesAdapter.setNewData(mSceneServiceList);
        mMyServicesAdapter.setNewData(mMyServiceList);
        mAllServicesAdapter.setNewData(mAllServiceList);
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves edit mode without calling saveData; only a back press
        // outside edit mode finishes the activity.
        if (isEdit) {
            isEdit = false;
            updateUI(isEdit);
        } else {

            finish();
        }

    }

    @Override
    public void showTipMsg(String msg) {
        // Hides any loading indicator before showing the toast, so the message is not left behind
        // a spinner.
        dismissLoading();
        showEmptyToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_services;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes permission results to PhoneHelper. When the result is true, it calls callPhone
        // with the number PhoneHelper holds; a failure is ignored.
        PhoneHelper.getInstance().onRequestCallPermissionsResult(requestCode, permissions, grantResults, new OnResultCallBack<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                if (data) {
                    //拨打电话
                    PhoneHelper.getInstance().callPhone(AllServicesActivity.this, PhoneHelper.getInstance().getCurrentNumber());
                }
            }

            @Override
            public void onFailed(String stateMsg) {
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the manager created in initView from its event bus.
        mParkServiceManager.unregisterEventBus();
    }

    @Override
    public void updateUI(boolean edit) {
        // Pushes the mode to all three adapters and switches the right toolbar text between the
        // save and edit strings, which come from two different resource classes.
        isEdit = edit;
        mMyServicesAdapter.setEdit(isEdit);
        mSceneServicesAdapter.setEdit(isEdit);
        mAllServicesAdapter.setEdit(isEdit);
        mTopToolbar.setRightItemText(isEdit ? cn.aldevia.h5container.R.string.save : com.symevel.business.R.string.edit);
    }

    @Override
    public void deleteSceneSuccess(ParkService deleteService, int position) {
        mMyServicesAdapter.remove(position);
        deleteService.setAdded(false);
        if (TextUtils.isEmpty(deleteService.getSceneId())) {//删除的是常用服务
            mAllServicesAdapter.addData(deleteService);
        } else
            mSceneServicesAdapter.addData(deleteService);
    }

    @Override
    public void addSceneSuccess() {
        // Leaves edit mode once a scene has been added.
        updateUI(false);
    }


}
