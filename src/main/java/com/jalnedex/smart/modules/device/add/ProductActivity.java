/*
 * Shows a two-pane product picker: a left list of categories, and a right two-column grid where
 * category headers span the full row above their products. The presenter fills both lists through
 * getCategoryList and getProductList. The left selection, the right grid's scroll position and the
 * search box stay in sync through the category code that each item carries. Tapping a product
 * passes it to the presenter's addDevice, and the search-device button opens either a scan for a
 * single device or the ZigBee add flow. A CloseEvent naming this class, which ScanDeviceActivity
 * posts when pairing completes, finishes the screen.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.eventbus.CloseEvent;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.adapter.ProductLeftAdapter;
import com.jalnedex.smart.modules.device.adapter.ProductRightAdapter;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.device.presenter.ProductPresenterImpl;
import com.jalnedex.smart.widgets.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductActivity extends BaseActivity<ProductPresenterImpl> implements DeviceContract.ProductView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_products)
    RecyclerView mProductRv;
    @BindView(R.id.rv_second_products)
    RecyclerView mSecondProductRv;

    private ProductLeftAdapter mLeftAdapter;
    /**
     * Category rows for the left pane; null until the presenter calls getCategoryList. Its indexes
     * match the left adapter's positions used by setSelectIndex.
     */
    private List<CategoryBean> mCategoryList;

    private ProductRightAdapter mRightAdapter;
    /**
     * Full unfiltered right-pane list of headers (item type 0, CategoryBean) and products (item
     * type 1, CategoryBean.Product); search results are built from it and never written back into
     * it.
     */
    private List<MultiItemEntity> mItemList;

    /**
     * Takes no extras; the screen loads everything through its presenter.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, ProductActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering CloseEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent event) {
        // Compares against the simple class name, so the CloseEvent that
        // ScanDeviceActivity.complete posts with ProductActivity's simple name closes this screen
        // after pairing.
        if (ProductActivity.class.getSimpleName().equals(event.getCloseTarget())) {
            finish();
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // mItemList must exist before initRightRecyclerview hands it to the right adapter; the
        // category request goes out last, once both adapters exist.
        mItemList = new ArrayList<>();
        initLeftRecyclerview();
        initRightRecyclerview();
        presenter.getCategoryList();
    }

    @OnClick({R.id.iv_back, R.id.tv_search_device})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.symevel.business.R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_search_device) {
            // Counts the devices getMixpads returns for the current family: exactly one opens
            // ScanDeviceActivity for that device; none, or two or more, open the ZigBee
            // AddDeviceActivity with no device.
            List<Device> devices = DeviceDao.getInstance().getMixpads(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
            if (devices == null || devices.size() == 0) {
                startActivity(AddDeviceActivity.buildIntent(this, CategoryBean.AddDeviceType.ZigBee.toString(), null));
            } else {
                if (devices.size() == 1) {
                    startActivity(ScanDeviceActivity.buildIntent(this, devices.get(0)));
                } else {
                    startActivity(AddDeviceActivity.buildIntent(this, CategoryBean.AddDeviceType.ZigBee.toString(), null));
                }
            }
        }
    }

    /**
     * Called on every text change in the search box. An empty box restores the full list and
     * selects the first category, so typing "la" and then deleting both letters brings back every
     * item.
     */
    public void onPasswordChanged(Editable s) {
        String searchContent = s.toString();
        if (TextUtils.isEmpty(s)) {
            mLeftAdapter.setSelectIndex(0);
            mRightAdapter.setNewData(mItemList);
        } else {
            setSearchEt(searchContent);
        }
    }

    /**
     * Filters mItemList by case-sensitive substring: headers match on category name and products
     * on product name, each on its own, so a matching product can appear without its header. The
     * left pane then selects the category of the first result; for example, results starting with
     * a product whose code is C2 select the left row with code C2, and if no row has that code
     * setSelectIndex gets -1.
     */
    private void setSearchEt(String name) {
        List<MultiItemEntity> searchList = new ArrayList<>();
        for (int i = 0; i < mItemList.size(); i++) {
            MultiItemEntity item = mItemList.get(i);
            if (item.getItemType() == 0) {
                CategoryBean categoryBean = (CategoryBean) item;
                if (categoryBean.getCategoryName().contains(name)) {
                    searchList.add(item);
                }
            } else if (item.getItemType() == 1) {
                CategoryBean.Product product = (CategoryBean.Product) item;
                if (product.getProductName().contains(name)) {
                    searchList.add(item);
                }
            }
        }
        mRightAdapter.setNewData(searchList);
        // No results leaves the left selection as it was.
        if (searchList.size() <= 0) {
            return;
        }
        MultiItemEntity firstItem = searchList.get(0);
        String categoryCode = "";
        if (firstItem.getItemType() == 0) {
            categoryCode = ((CategoryBean) firstItem).getCategoryCode();
        } else if (firstItem.getItemType() == 1) {
            categoryCode = ((CategoryBean.Product) firstItem).getCategoryCode();
        }
        int index = -1;
        for (int i = 0; i < mCategoryList.size(); i++) {
            CategoryBean item1 = mCategoryList.get(i);
            if (item1.getCategoryCode().equals(categoryCode)) {
                index = i;
                break;
            }
        }
        mLeftAdapter.setSelectIndex(index);
    }

    @Override
    protected ProductPresenterImpl createPresenter() {
        return new ProductPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    private void initLeftRecyclerview() {
        // The adapter starts with whatever mCategoryList holds, which is null before the presenter
        // answers; getCategoryList refills it.
        mLeftAdapter = new ProductLeftAdapter(mCategoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mProductRv.setLayoutManager(layoutManager);
        mProductRv.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap selects the row and scrolls the grid to the first header with the same
                // category code among the items currently shown, so while a search hides that
                // header the grid does not move.
                mLeftAdapter.setSelectIndex(position);
                // The grid's GridLayoutManager is a LinearLayoutManager subclass, so this cast
                // holds.
                LinearLayoutManager manager = (LinearLayoutManager) mSecondProductRv.getLayoutManager();
                CategoryBean item = mCategoryList.get(position);
                List<MultiItemEntity> shownList = mRightAdapter.getData();
                for (int i = 0; i < shownList.size(); i++) {
                    MultiItemEntity item1 = shownList.get(i);
                    if (item1.getItemType() == 0) {
                        CategoryBean categoryBean = (CategoryBean) item1;
                        if (categoryBean.getCategoryCode().equals(item.getCategoryCode())) {
                            manager.scrollToPosition(i);
                            return;
                        }
                    }
                }
            }
        });
    }

    private void initRightRecyclerview() {
        mRightAdapter = new ProductRightAdapter(mItemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSecondProductRv.setLayoutManager(layoutManager);
        // The grid replaces the LinearLayoutManager set just above, before the adapter is
        // attached, so only the two-column grid takes effect.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mSecondProductRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.getMargin(15)));
        mSecondProductRv.setLayoutManager(gridLayoutManager);
        // Headers (view type 0) take both spans, so each category starts on its own full-width
        // row; products take one span, two to a row.
        mRightAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int itemViewType = mRightAdapter.getItemViewType(position);
                if (itemViewType == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mSecondProductRv.setAdapter(mRightAdapter);
        mSecondProductRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the left selection on the category of the top visible grid item. Any
                // exception, such as while mCategoryList is still null, is printed and scrolling
                // goes on.
                try {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    MultiItemEntity item = mRightAdapter.getItem(firstVisibleItemPosition);
                    String categoryCode = "";
                    if (item.getItemType() == 0) {
                        categoryCode = ((CategoryBean) item).getCategoryCode();
                    } else {
                        categoryCode = ((CategoryBean.Product) item).getCategoryCode();
                    }
                    int index = 0;
                    // The loop does not stop at a match, so the last category with that code wins;
                    // with no match, index stays 0, the first category.
                    for (int i = 0; i < mCategoryList.size(); i++) {
                        CategoryBean item1 = mCategoryList.get(i);
                        if (item1.getCategoryCode().equals(categoryCode)) {
                            index = i;
                        }
                    }
                    mLeftAdapter.setSelectIndex(index);
                    mProductRv.smoothScrollToPosition(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Grid taps go to this activity's onItemClick.
        mRightAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showTipMsg(String message) {
        showEmptyToast(message);
    }

    @Override
    public void getProductList(List data) {
        // Replaces the full list that search filters and the right grid shows.
        mItemList = data;
        mRightAdapter.setNewData(mItemList);
    }

    @Override
    public void getCategoryList(List data) {
        // Keeps the same list object the left adapter shows, so positions from left taps index
        // into it directly.
        mCategoryList = data;
        mLeftAdapter.setNewData(mCategoryList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = mRightAdapter.getItem(position);
        // Header taps are ignored; only products reach addDevice.
        if (item.getItemType() == 0) return;
        CategoryBean.Product product = (CategoryBean.Product) item;
        presenter.addDevice(product);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }
}
