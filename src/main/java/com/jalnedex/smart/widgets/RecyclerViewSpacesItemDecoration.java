/*
 * Gives every item of a RecyclerView the same offsets, read from a map whose keys are the four
 * string constants. The getMargin helpers build a map with all four sides filled in. A map a
 * caller builds may hold only some keys, and a missing side keeps the value outRect already had.
 */
package com.jalnedex.smart.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration{
    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    /**
     * The map is stored as passed, so later changes to it apply at the next layout pass.
     */
    private HashMap<String,Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(HashMap<String,Integer> spaceValueMap){
        this.mSpaceValueMap = spaceValueMap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A missing key or a null value leaves that side alone, and the check also keeps a null
        // Integer from being unboxed.
        if(mSpaceValueMap.get(TOP_DECORATION) != null){
            outRect.top = mSpaceValueMap.get(TOP_DECORATION);
        }

        if(mSpaceValueMap.get(LEFT_DECORATION) != null){
            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
        }

        if(mSpaceValueMap.get(RIGHT_DECORATION) != null){
            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
        }

        if(mSpaceValueMap.get(BOTTOM_DECORATION) != null){
            outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
        }
    }

    /**
     * The parameters run left, right, top, bottom, which is not the order Rect uses for left, top,
     * right, bottom.
     */
    public static HashMap<String,Integer> getMargin(int left,int right,int top,int bottom){
        HashMap<String,Integer> marginHashMap = new HashMap<String,Integer>();
        marginHashMap.put(LEFT_DECORATION,left);
        marginHashMap.put(RIGHT_DECORATION,right);
        marginHashMap.put(TOP_DECORATION,top);
        marginHashMap.put(BOTTOM_DECORATION,bottom);

        return marginHashMap;
    }

    /**
     * The single value is used on all four sides, so getMargin(8) gives each item 8 on every side.
     */
    public static HashMap<String,Integer> getMargin(int margin){
        HashMap<String,Integer> marginHashMap = new HashMap<String,Integer>();
        marginHashMap.put(LEFT_DECORATION,margin);
        marginHashMap.put(RIGHT_DECORATION,margin);
        marginHashMap.put(TOP_DECORATION,margin);
        marginHashMap.put(BOTTOM_DECORATION,margin);

        return marginHashMap;
    }
}
