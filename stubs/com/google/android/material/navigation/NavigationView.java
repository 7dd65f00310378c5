// Stand-in for material's NavigationView: on a solid white surface unless the layout gives a background, shows
// its app:headerLayout and one row per visible item of its app:menu; a tap on a row goes to the item-selected
// listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;

public class NavigationView extends FrameLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu mMenu;
    private final LinearLayout mList;
    private final ArrayList<TextView> mRows = new ArrayList<>();
    private OnNavigationItemSelectedListener mListener;
    private ColorStateList mItemIconTintList;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mMenu = new PopupMenu(context, this).getMenu();
        ScrollView scroll = new ScrollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int header = attrs != null ? attrs.getAttributeResourceValue(RES_AUTO, "headerLayout", 0) : 0;
        if (header != 0) {
            LayoutInflater.from(context).inflate(header, mList, true);
        }
        int menuRes = attrs != null ? attrs.getAttributeResourceValue(RES_AUTO, "menu", 0) : 0;
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, mMenu);
        }
        // Rows are made only here, so items added to getMenu() later get no row, unlike material;
        // rows show titles only, without icons or checked state.
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The returned value is ignored here; material marks the item checked when
                        // the listener returns true.
                        mListener.onNavigationItemSelected(item);
                    }
                }
            });
            mRows.add(row);
            mList.addView(row);
        }
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Stored only, since rows have no icons here; material tints the item icons with it.
     */
    public void setItemIconTintList(ColorStateList tint) {
        mItemIconTintList = tint;
    }

    public ColorStateList getItemIconTintList() {
        return mItemIconTintList;
    }

    /** Rows follow their items' current title and visibility. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < mRows.size() && i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            TextView row = mRows.get(i);
            if (!String.valueOf(item.getTitle()).contentEquals(String.valueOf(row.getText()))) {
                row.setText(item.getTitle());
            }
            int visibility = item.isVisible() ? VISIBLE : GONE;
            if (row.getVisibility() != visibility) {
                row.setVisibility(visibility);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
