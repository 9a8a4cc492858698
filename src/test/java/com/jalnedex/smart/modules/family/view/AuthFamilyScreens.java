package com.jalnedex.smart.modules.family.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

/** The way to the family's certification row: Mine tab, 家庭管理, the family, its management page. */
final class AuthFamilyScreens {

    private AuthFamilyScreens() {
    }

    /** Mine's family row opens the family list; the family named familyName opens its management page. */
    static FamilyActivity familyManagement(MainActivity main, String familyName) {
        Fragment mine = MainSession.tab(main, 3);
        // Mine's third row (家庭管理), tapped as its list reports it (the row may lie below the screen's fold)
        RecyclerView rows = mine.getView().findViewById(R.id.rv_mine);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        ((BaseQuickAdapter.OnItemClickListener) mine).onItemClick(adapter, null, 2);
        FamilyActivity family = Screens.next(main, FamilyActivity.class);
        View list = family.findViewById(R.id.rv_familys);
        CloudSdk.waitFor(() -> {
            Screens.idle();
            return Screens.texts(list).contains(familyName);
        });
        Screens.clickText(list, familyName);
        return family;
    }

    /** The management page's row named row. */
    static void manageRow(FamilyActivity family, String row) {
        RecyclerView rows = family.findViewById(R.id.rv_family_manage);
        CloudSdk.waitFor(() -> {
            // scrolled down to the last row, as the user scrolls to see them all
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            Screens.idle();
            return Screens.texts(rows).contains(row);
        });
        Screens.clickText(rows, row);
    }

    /** The screen's texts, of the fragment shown last. */
    static java.util.List<String> shownTexts(FamilyActivity family) {
        ViewGroup content = family.findViewById(android.R.id.content);
        return Screens.texts(content);
    }
}
