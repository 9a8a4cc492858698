/*
 * Shows a popup with up to three cascading list columns, where picking an item in one column fills
 * the next column from nested lists indexed by the picked positions. Data is held as a first list,
 * a list of second-column lists per first item, and a list of per-second-item third-column lists
 * per first item; initData fills any missing level with empty placeholders. Item clicks flow
 * through dealFirstColumnItemClick, dealSecondColumnItemClick and dealThirdColumnItemClick, which
 * update selection flags, the shown lists, the confirm button state and the select listener.
 * Callers can supply deeper levels later through setSecondColumnData and setThirdColumnData, which
 * re-apply any cached pick by item id, while confirm, reset and background taps dismiss the
 * window.
 */
package cn.aldevia.ipc.player.second.widgets.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ScreenPopupWindow extends PopupWindow {
    private Context mContext;
    /**
     * Items of the first column; must not be null, since initData and the one-column setup call
     * size() and isEmpty() on it.
     */
    private List<IScreenViewData> mFirstColumnList;
    /**
     * Entry i is the second-column list shown after first-column item i is picked.
     */
    private List<List<IScreenViewData>> mSecondColumnList;
    /**
     * Indexed as [first position][second position], giving the third-column list for that pair.
     */
    private List<List<List<IScreenViewData>>> mThirdColumnList;
    /**
     * Clamped to at most 3 in the constructor; any value below 2 gives the single-column layout.
     */
    private int mColumnCount;
    private boolean mNeedSelectLastLevel;
    private boolean mShowButtons;
    private RecyclerView mRvFirst;
    private RecyclerView mRvSecond;
    private RecyclerView mRvThird;
    private ConstraintLayout mClDetail;
    /**
     * In one- or two-column layouts the unused adapters stay as these unattached instances, which
     * the click handlers and resetData still call replace on.
     */
    private SecondColumnAdapter mFirstColumnAdapter = new SecondColumnAdapter();
    private SecondColumnAdapter mSecondColumnAdapter = new SecondColumnAdapter();
    private SecondColumnAdapter mThirdColumnAdapter = new SecondColumnAdapter();
    /**
     * Third-column list currently bound to its adapter; usually an entry of mThirdColumnList, but
     * a first-column click or a reset binds a fresh empty list.
     */
    private List<IScreenViewData> mThirdColumnShowList;
    /**
     * Per-second-item lists for one first-column item, that is one entry of mThirdColumnList.
     */
    private List<List<IScreenViewData>> mThirdColumnMiddleList;
    /**
     * Second-column list currently bound to its adapter; an entry of mSecondColumnList except
     * after a reset, which binds a fresh empty list.
     */
    private List<IScreenViewData> mSecondColumnShowList;
    private OnScreenSelectListener<IScreenViewData> onScreenSelectListener;
    private OnResetListener onResetListener;
    private OnConfirmListener onConfirmListener;
    /**
     * Last picked item per column, kept across data replacement so the restore methods can find
     * the same item by id in the new lists.
     */
    private IScreenViewData mCurrentFirstSelectItem;
    private IScreenViewData mCurrentSecondSelectItem;
    private IScreenViewData mCurrentThirdSelectItem;
    /**
     * Most recent pick in any column; passed to onConfirm and decides whether the confirm button
     * is enabled.
     */
    private IScreenViewData mCurrentSelectItem;

    private Button mBtnConfirm;
    private Button mBtnRest;

    /**
     * Position last picked in each column; slot 0 is seeded from the first pre-selected
     * first-column item and also chooses which third-column group second-column clicks and
     * setThirdColumnData use.
     */
    private int[] mCurrentSelectIndexArr = {0, 0, 0};

    /**
     * Convenience forms pass no deeper levels, so initData creates empty placeholders;
     * needSelectLastLevel defaults to false and buttons to shown.
     */
    public ScreenPopupWindow(Context context, int columnCount, List<IScreenViewData> list, OnScreenSelectListener<IScreenViewData> onScreenSelectListener) {
        this(context, columnCount, list, null, null, false, true, onScreenSelectListener);
    }

    public ScreenPopupWindow(Context context, int columnCount, List<IScreenViewData> list, boolean needSelectLastLevel, OnScreenSelectListener<IScreenViewData> onScreenSelectListener) {
        this(context, columnCount, list, null, null, needSelectLastLevel, true, onScreenSelectListener);
    }

    public ScreenPopupWindow(Context context, int columnCount, List<IScreenViewData> list, boolean needSelectLastLevel, boolean isShowButtons, OnScreenSelectListener<IScreenViewData> onScreenSelectListener) {
        this(context, columnCount, list, null, null, needSelectLastLevel, isShowButtons, onScreenSelectListener);
    }

    public ScreenPopupWindow(Context context, int columnCount, List<IScreenViewData> firstColumnList, List<List<IScreenViewData>> secondColumnList, List<List<List<IScreenViewData>>> thirdColumnList, boolean needSelectLastLevel, boolean isShowButtons, OnScreenSelectListener<IScreenViewData> onScreenSelectListener) {
        super(context);
        this.mContext = context;
        this.mFirstColumnList = firstColumnList;
        this.mSecondColumnList = secondColumnList;
        this.mThirdColumnList = thirdColumnList;
        // Example: columnCount 5 becomes 3, while 0 or 1 stays as is and falls to the one-column
        // default branch.
        this.mColumnCount = Math.min(columnCount, 3);
        this.mNeedSelectLastLevel = needSelectLastLevel;
        this.mShowButtons = isShowButtons;
        this.onScreenSelectListener = onScreenSelectListener;
        // initData must run first so the show lists exist when the init methods bind them to
        // adapters.
        initData();
        initPopupWindow();
    }

    private void initData() {
        // Only the first item flagged selected counts; with none, slot 0 keeps its current value,
        // which is 0 on construction.
        for (int i = 0; i < mFirstColumnList.size(); i++) {
            if (mFirstColumnList.get(i).isSelected()) {
                mCurrentSelectIndexArr[0] = i;
                break;
            }
        }

        // Without second-column data each first item gets an immutable empty list, so position
        // lookups stay in range and the second column starts empty.
        if (mSecondColumnList == null || mSecondColumnList.isEmpty()) {
            mSecondColumnList = new ArrayList<>();
            mSecondColumnShowList = new ArrayList<>();
            for (int i = 0; i < mFirstColumnList.size(); i++) {
                mSecondColumnList.add(Collections.emptyList());
            }
        } else {
            // Shows the second-column list of first item 0, whatever slot 0 holds.
            mSecondColumnShowList = mSecondColumnList.get(0);
        }
        // Each first-column item gets one empty list per second-column item (at least one). After
        // the loop, mThirdColumnShowList is the first list created for the last item.
        if (mThirdColumnList == null || mThirdColumnList.isEmpty() || mThirdColumnList.get(0).isEmpty()) {
            mThirdColumnList = new ArrayList<>();
            for (int i = 0; i < mFirstColumnList.size(); i++) {
                mThirdColumnShowList = new ArrayList<>();
                mThirdColumnMiddleList = new ArrayList<>();
                mThirdColumnMiddleList.add(mThirdColumnShowList);
                // Guards first items beyond the end of a caller-given second list. Example: second
                // lists of sizes 3 and 0 give third groups of sizes 3 and 1, since the shared
                // first list is always added.
                int secondCount = i < mSecondColumnList.size() ? mSecondColumnList.get(i).size() : 0;
                for (int j = 1; j < secondCount; j++) {
                    mThirdColumnMiddleList.add(new ArrayList<>());
                }
                mThirdColumnList.add(mThirdColumnMiddleList);
            }
        } else {
            // Caller-given third data: bind the list for first position 0, second position 0.
            mThirdColumnShowList = mThirdColumnList.get(0).get(0);
        }
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cn_aldevia_ipc_play_popup_screen, null);
        mRvFirst = contentView.findViewById(R.id.rv_first);
        mRvSecond = contentView.findViewById(R.id.rv_second);
        mRvThird = contentView.findViewById(R.id.rv_third);
        mClDetail = contentView.findViewById(R.id.cl_detail);
        // Only the first column is visible until a first-column click reveals the detail area.
        mClDetail.setVisibility(View.GONE);
        mRvSecond.setVisibility(View.GONE);
        mRvThird.setVisibility(View.GONE);
        switch (mColumnCount) {
            case 3:
                initThreeColumnWindow();
                break;
            case 2:
                initTwoColumnWindow();
                break;
            default:
                initOneColumnWindow();
                break;
        }
        mBtnConfirm = contentView.findViewById(R.id.btn_confirm);
        mBtnRest = contentView.findViewById(R.id.btn_reset);
        // Buttons appear only with two or more columns and isShowButtons true; a single column
        // relies on item clicks and the select listener.
        boolean btnVisible = mColumnCount > 1 && mShowButtons;
        mBtnConfirm.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
        // Runs after mBtnConfirm is found so its enabled state gets set; mCurrentSelectItem is
        // still null here, so confirm starts disabled.
        setCurrentSelectItem(mCurrentSelectItem, 0);
        mBtnRest.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    // The button is enabled only while the current item is non-null, so the
                    // listener receives the latest pick.
                    onConfirmListener.onConfirm(ScreenPopupWindow.this, mCurrentSelectItem);
                }
                dismiss();
            }
        });
        mBtnRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no first-column items nothing is cleared, but the reset listener still runs
                // and the window still closes.
                if (mFirstColumnList != null && !mFirstColumnList.isEmpty()) {
                    // Each level falls through to reset the levels above it; a single column is left as is
                    switch (mColumnCount) {
                        case 3:
                            mCurrentThirdSelectItem = null;
                            for (List<List<IScreenViewData>> item : mThirdColumnList) {
                                for (List<IScreenViewData> item2 : item) {
                                    resetSelectState(item2);
                                }
                            }
                            // A fresh empty show list is bound, so the entry stored in
                            // mThirdColumnList keeps its items.
                            mThirdColumnShowList = new ArrayList<>();
                            mThirdColumnAdapter.replace(mThirdColumnShowList);
                            mThirdColumnAdapter.notifyDataSetChanged();
                        case 2:
                            mCurrentSecondSelectItem = null;
                            for (List<IScreenViewData> item : mSecondColumnList) {
                                resetSelectState(item);
                            }
                            // Same as above: the entry stored in mSecondColumnList keeps its
                            // items.
                            mSecondColumnShowList = new ArrayList<>();
                            mSecondColumnAdapter.replace(mSecondColumnShowList);
                            mSecondColumnAdapter.notifyDataSetChanged();
                            mCurrentFirstSelectItem = null;
                            resetSelectState(mFirstColumnList);
                            mFirstColumnAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                    // Cleared in every layout; in a single column the item flags themselves are
                    // left set.
                    mCurrentSelectItem = null;
                    mClDetail.setVisibility(View.GONE);
                    mRvSecond.setVisibility(View.GONE);
                    mRvThird.setVisibility(View.GONE);
                }
                if (onResetListener != null) {
                    onResetListener.onReset(ScreenPopupWindow.this);
                }
                dismiss();
            }
        });
        // Taps on the background view close the popup without calling any listener.
        contentView.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key input such as back, which PopupWindow uses to
        // dismiss it.
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
    }

    private void initOneColumnWindow() {
        mRvFirst.setLayoutManager(new LinearLayoutManager(mContext));
        mRvFirst.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.cn_aldevia_ipc_grey_EF)).build());
        mFirstColumnAdapter = new SecondColumnAdapter();

        // Flags the pre-selected position, falling back to item 0 when slot 0 lies past the list;
        // only the flag changes, while mCurrentFirstSelectItem and the confirm state stay
        // untouched.
        if (!mFirstColumnList.isEmpty()) {
            if (mFirstColumnList.size() > mCurrentSelectIndexArr[0]) {
                mFirstColumnList.get(mCurrentSelectIndexArr[0]).setSelected(true);
            } else {
                mFirstColumnList.get(0).setSelected(true);
            }
        }

        mFirstColumnAdapter.replace(mFirstColumnList);
        mFirstColumnAdapter.setOnItemClickListener(new DataBoundListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DataBoundListAdapter adapter, int position) {
                dealFirstColumnItemClick(adapter, position);
            }
        });
        mRvFirst.setAdapter(mFirstColumnAdapter);
    }

    //第二列显示详情列表
    private void initTwoColumnWindow() {
        mRvFirst.setLayoutManager(new LinearLayoutManager(mContext));
        mRvFirst.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.cn_aldevia_ipc_grey_EF)).build());
        // Unlike the one-column setup, no item is flagged here; the second column binds the list
        // of first item 0 but stays hidden.
        mFirstColumnAdapter = new SecondColumnAdapter();
        mFirstColumnAdapter.replace(mFirstColumnList);
        mFirstColumnAdapter.setOnItemClickListener(new DataBoundListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DataBoundListAdapter adapter, int position) {
                dealFirstColumnItemClick(adapter, position);
            }
        });
        mRvFirst.setAdapter(mFirstColumnAdapter);
        mRvSecond.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSecond.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.cn_aldevia_ipc_grey_EF)).build());
        mSecondColumnAdapter = new SecondColumnAdapter();
        mSecondColumnAdapter.replace(mSecondColumnShowList);
        mSecondColumnAdapter.setOnItemClickListener(new DataBoundListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DataBoundListAdapter adapter, int position) {
                dealSecondColumnItemClick(position);
            }
        });
        mRvSecond.setAdapter(mSecondColumnAdapter);
    }

    //第三列显示详情列表
    private void initThreeColumnWindow() {
        mRvFirst.setLayoutManager(new LinearLayoutManager(mContext));
        mRvFirst.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.cn_aldevia_ipc_grey_EF)).build());
        mFirstColumnAdapter = new SecondColumnAdapter();
        mFirstColumnAdapter.replace(mFirstColumnList);
        mFirstColumnAdapter.setOnItemClickListener(new DataBoundListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DataBoundListAdapter adapter, int position) {
                // Clearing the deeper picks first stops a later setSecondColumnData or
                // setThirdColumnData from restoring a pick that belonged to another first-column
                // item.
                mCurrentSecondSelectItem = null;
                mCurrentThirdSelectItem = null;
                dealFirstColumnItemClick(adapter, position);
            }
        });
        mRvFirst.setAdapter(mFirstColumnAdapter);
        mRvSecond.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSecond.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.cn_aldevia_ipc_grey_EF)).build());
        mSecondColumnAdapter = new SecondColumnAdapter();
        mSecondColumnAdapter.replace(mSecondColumnShowList);
        mSecondColumnAdapter.setOnItemClickListener(new DataBoundListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DataBoundListAdapter adapter, int position) {
                // Clears the third pick so the next setThirdColumnData does not restore it under a
                // different second item.
                mCurrentThirdSelectItem = null;
                dealSecondColumnItemClick(position);
            }
        });
        mRvSecond.setAdapter(mSecondColumnAdapter);
        mRvThird.setLayoutManager(new LinearLayoutManager(mContext));
        mRvThird.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.cn_aldevia_ipc_grey_EF)).build());
        mThirdColumnAdapter = new SecondColumnAdapter();
        mThirdColumnAdapter.replace(mThirdColumnShowList);
        mThirdColumnAdapter.setOnItemClickListener(new DataBoundListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DataBoundListAdapter adapter, int position) {
                dealThirdColumnItemClick(position);
            }
        });
        mRvThird.setAdapter(mThirdColumnAdapter);
    }

    /**
     * Handles a first-column pick: flags only the clicked item and makes it the level-0 selection,
     * then in multi-column layouts shows its second-column list with flags cleared, binds an empty
     * third column and hides it.
     */
    private void dealFirstColumnItemClick(DataBoundListAdapter adapter, int position) {
        mCurrentSelectIndexArr[0] = position;
        // Clearing every flag also covers items pre-selected in the data that were never tracked
        // in mCurrentFirstSelectItem.
        resetSelectState(mFirstColumnList);
        if (mCurrentFirstSelectItem != null) {
            mCurrentFirstSelectItem.setSelected(false);
        }
        mCurrentFirstSelectItem = (IScreenViewData) adapter.getItem(position);
        if (mCurrentFirstSelectItem != null) {
            mCurrentFirstSelectItem.setSelected(true);
        }
        setCurrentSelectItem(mCurrentFirstSelectItem, 0);
        adapter.replace(mFirstColumnList);
        if (mColumnCount > 1) {
            // A position beyond the second-level data leaves the other columns as they were.
            if (position < mSecondColumnList.size()) {
                mSecondColumnShowList = mSecondColumnList.get(position);
                resetSelectState(mSecondColumnShowList);
                mSecondColumnAdapter.replace(mSecondColumnShowList);
                mSecondColumnAdapter.notifyDataSetChanged();
                mThirdColumnShowList = new ArrayList<>();
                mThirdColumnAdapter.replace(mThirdColumnShowList);
                mThirdColumnAdapter.notifyDataSetChanged();
                mClDetail.setVisibility(View.VISIBLE);
                mRvSecond.setVisibility(View.VISIBLE);
                mRvThird.setVisibility(View.GONE);
            }
        }
        if (onScreenSelectListener != null) {
            // Tells the listener whether this item has no children. Example: two columns with
            // second lists [[a, b], []] give true for position 1 and false for position 0; with
            // one column it is always false.
            boolean lastLevelItem = mColumnCount > 1 && mSecondColumnList.size() > position && mSecondColumnList.get(position).isEmpty();
            onScreenSelectListener.onFirstColumnSelect(ScreenPopupWindow.this, mFirstColumnList.get(position), position, lastLevelItem);
        }
    }

    /**
     * Handles a second-column pick under the first item in slot 0; in a three-column layout it
     * shows the third-column list for this pair with flags cleared.
     */
    private void dealSecondColumnItemClick(int position) {
        mCurrentSelectIndexArr[1] = position;
        if (mCurrentSecondSelectItem != null) {
            mCurrentSecondSelectItem.setSelected(false);
        }
        mCurrentSecondSelectItem = mSecondColumnShowList.get(position);
        mCurrentSecondSelectItem.setSelected(true);
        setCurrentSelectItem(mCurrentSecondSelectItem, 1);
        mSecondColumnAdapter.replace(mSecondColumnShowList);
        // Read even with two columns; initData builds one group per first item, so the lookup
        // stays in range for positions of the first list.
        mThirdColumnMiddleList = mThirdColumnList.get(mCurrentSelectIndexArr[0]);
        if (mColumnCount > 2) {
            mThirdColumnShowList = mThirdColumnMiddleList.get(position);
            resetSelectState(mThirdColumnShowList);
            mThirdColumnAdapter.replace(mThirdColumnShowList);
            mThirdColumnAdapter.notifyDataSetChanged();
            mRvThird.setVisibility(View.VISIBLE);
        }
        if (onScreenSelectListener != null) {
            // Same leaf test one level down: true only with three columns when the third-column
            // list for this pair is empty, as with the placeholders setSecondColumnData installs.
            boolean lastLevelItem = mColumnCount > 2 && mThirdColumnMiddleList.size() > position && mThirdColumnMiddleList.get(position).isEmpty();
            onScreenSelectListener.onSecondColumnSelect(ScreenPopupWindow.this, mCurrentSecondSelectItem, mCurrentSelectIndexArr[0], position, lastLevelItem);
        }
    }

    /**
     * Leaf level: records the pick and reports all three positions, with no column below to
     * update.
     */
    private void dealThirdColumnItemClick(int position) {
        mCurrentSelectIndexArr[2] = position;
        if (mCurrentThirdSelectItem != null) {
            mCurrentThirdSelectItem.setSelected(false);
        }
        mCurrentThirdSelectItem = mThirdColumnShowList.get(position);
        mCurrentThirdSelectItem.setSelected(true);
        setCurrentSelectItem(mCurrentThirdSelectItem, 2);
        if (onScreenSelectListener != null) {
            onScreenSelectListener.onThirdColumnSelect(ScreenPopupWindow.this, mCurrentThirdSelectItem, mCurrentSelectIndexArr[0], mCurrentSelectIndexArr[1], position);
        }
    }

    /**
     * Clears the selected flag of every item; the list must be non-null.
     */
    private void resetSelectState(List<IScreenViewData> list) {
        for (IScreenViewData item : list) {
            item.setSelected(false);
        }
    }

    /**
     * Example: three columns with mNeedSelectLastLevel true enable confirm only for a level-2 pick
     * (2 == 3 - 1); with it false any non-null pick enables it. The null check covers calls before
     * the buttons are found.
     */
    private void setCurrentSelectItem(IScreenViewData selectItem, int index) {
        mCurrentSelectItem = selectItem;
        if (mBtnConfirm != null) {
            mBtnConfirm.setEnabled(selectItem != null && (!mNeedSelectLastLevel || index == mColumnCount - 1));
        }
    }

    /**
     * Finds the cached first-column item in the current list by getItemId, compared with
     * Objects.equals so two null ids match, and replays its click; returns false when nothing is
     * cached or no id matches.
     */
    private boolean restoreFirstColumnSelectState() {
        boolean result = false;
        if (mCurrentFirstSelectItem != null) {
            int currentIndex = -1;
            for (int i = 0; i < mFirstColumnList.size(); i++) {
                if (Objects.equals(mCurrentFirstSelectItem.getItemId(), mFirstColumnList.get(i).getItemId())) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex != -1) {
                dealFirstColumnItemClick(mFirstColumnAdapter, currentIndex);
                result = true;
            }
        }
        return result;
    }

    /**
     * Same lookup in the shown second-column list; replaying the click also fires
     * onSecondColumnSelect again.
     */
    private boolean restoreSecondColumnSelectState() {
        boolean result = false;
        if (mCurrentSecondSelectItem != null) {
            int currentIndex = -1;
            for (int i = 0; i < mSecondColumnShowList.size(); i++) {
                if (Objects.equals(mCurrentSecondSelectItem.getItemId(), mSecondColumnShowList.get(i).getItemId())) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex != -1) {
                dealSecondColumnItemClick(currentIndex);
                result = true;
            }
        }
        return result;
    }

    /**
     * Same lookup in the shown third-column list, firing onThirdColumnSelect again on a match.
     */
    private boolean restoreThirdColumnSelectState() {
        boolean result = false;
        if (mCurrentThirdSelectItem != null) {
            int currentIndex = -1;
            for (int i = 0; i < mThirdColumnShowList.size(); i++) {
                if (Objects.equals(mCurrentThirdSelectItem.getItemId(), mThirdColumnShowList.get(i).getItemId())) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex != -1) {
                dealThirdColumnItemClick(currentIndex);
                result = true;
            }
        }
        return result;
    }

    /**
     * Null before any pick and after a reset; otherwise the item picked most recently in any
     * column.
     */
    public IScreenViewData getCurrentSelectItem() {
        return mCurrentSelectItem;
    }

    /**
     * Replaces the first column and rebuilds placeholder second and third levels while keeping the
     * cached picks. Flags in the new list are cleared before initData, so slot 0 keeps its
     * previous value. If the cached first item's id is in the new list its click is replayed,
     * showing its empty second column and firing onFirstColumnSelect; otherwise confirm is
     * disabled.
     */
    public void resetData(List<IScreenViewData> firstColumnList) {
        mFirstColumnList = firstColumnList;
        mSecondColumnList = null;
        mThirdColumnList = null;
        mCurrentSelectItem = null;
        resetSelectState(mFirstColumnList);
        initData();
        // Hiding the detail area hides both deeper columns until a first-column pick.
        mClDetail.setVisibility(View.GONE);
        if (mFirstColumnAdapter != null) {
            mFirstColumnAdapter.replace(mFirstColumnList);
            mFirstColumnAdapter.notifyDataSetChanged();
        }
        if (mSecondColumnAdapter != null) {
            // The deeper adapters get the fresh placeholder lists without a notify; a replayed
            // first-column click below refreshes both in multi-column layouts.
            mSecondColumnAdapter.replace(mSecondColumnShowList);
        }
        if (mThirdColumnAdapter != null) {
            mThirdColumnAdapter.replace(mThirdColumnShowList);
        }
        if (!restoreFirstColumnSelectState()) {
            setCurrentSelectItem(mCurrentSelectItem, 0);
        }
    }

    /**
     * Sets the flag on every item whose id equals selectItem's, without clearing others or
     * changing the cached pick or confirm state; only a single-column layout redraws the row here.
     * selectItem must be non-null.
     */
    public void setFirstCurrentSelectItem(IScreenViewData selectItem) {
        List<IScreenViewData> selectList = mFirstColumnAdapter.getItems();
        if (selectList == null) {
            return;
        }
        for (int i = 0; i < mFirstColumnAdapter.getItemCount(); i++) {
            IScreenViewData item = mFirstColumnAdapter.getItem(i);
            if (Objects.equals(selectItem.getItemId(), item.getItemId())) {
                item.setSelected(true);
                if (mColumnCount == 1) {
                    mFirstColumnAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Fills the second level for first-column position index, which must lie within
     * mSecondColumnList or set throws; the adapter shows the new list whatever index is.
     */
    public void setSecondColumnData(int index, List<IScreenViewData> list) {
        if (mColumnCount < 2) {
            return;
        }
        mSecondColumnShowList = new ArrayList<>();
        mThirdColumnMiddleList = new ArrayList<>();
        // A new list holds the items, so later adds or removes on the caller's list leave the
        // popup unchanged; each second item gets an immutable empty third-column placeholder, so
        // in three columns its leaf test reports true until setThirdColumnData replaces it.
        for (int i = 0; i < list.size(); i++) {
            mSecondColumnShowList.add(list.get(i));
            mThirdColumnMiddleList.add(Collections.emptyList());
        }
        mSecondColumnList.set(index, mSecondColumnShowList);
        mThirdColumnList.set(index, mThirdColumnMiddleList);
        mSecondColumnAdapter.replace(mSecondColumnShowList);
        mSecondColumnAdapter.notifyDataSetChanged();
        // Re-selects the cached second pick by id if present, which may show its third column and
        // fires onSecondColumnSelect again.
        restoreSecondColumnSelectState();
    }

    /**
     * Fills the third level for second-column position index under the first item in slot 0; the
     * group must accept set, which holds for groups built by initData or setSecondColumnData, and
     * index must be in range.
     */
    public void setThirdColumnData(int index, List<IScreenViewData> list) {
        if (mColumnCount < 3) {
            return;
        }
        mThirdColumnShowList = new ArrayList<>(list);
        mThirdColumnMiddleList = mThirdColumnList.get(mCurrentSelectIndexArr[0]);
        mThirdColumnMiddleList.set(index, mThirdColumnShowList);
        mThirdColumnAdapter.replace(mThirdColumnShowList);
        mThirdColumnAdapter.notifyDataSetChanged();
        // Restores the cached third pick by id, firing onThirdColumnSelect again if found.
        restoreThirdColumnSelectState();
    }

    /**
     * Called after any reset click, even when the first column was empty.
     */
    public void setOnResetListener(OnResetListener onResetListener) {
        this.onResetListener = onResetListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
