/*
 * Backs a list of promoted apps, one row each with icon, title, star rating, store badge, optional
 * hot marker and an install button. The constructor loads the filtered list from MoreAppHelper
 * once and derives every image size from the screen width, so later changes to the list or the
 * screen are not picked up. getView inflates a row only when none is recycled, caches its views in
 * a ViewHolder tag, then resizes the images and rebinds every field for the current position.
 */
package com.PrilaTra.frame.moreapp;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PrilaTra.frame.R;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.ScreenUtils;

import java.util.ArrayList;

public class MoreAppAdapter extends BaseAdapter {

    private static final String TAG = "MoreAppAdapter";

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MoreAppHelper.MoreAppItem> items;
    /**
     * Fixed at construction from the loaded list; getCount returns it, so it is zero when every
     * promoted app is already installed.
     */
    private int count = 0;

    private int starWidth;
    private int starHeight;
    private int googlePlayWidth;
    private int googlePlayHeight;
    private int hotWidth;
    private int hotHeight;

    public MoreAppAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = MoreAppHelper.getMoreApps(context);
        count = items.size();

        // On a 720px wide screen every ratio is 1, so the sizes come out exactly at the reference
        // 122x26, 150x28 and 42x48.
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics();

        // Sizes are scaled from a 720px wide reference layout
        googlePlayWidth = (int) (displayMetrics.widthPixels * 122f / 720f);
        // Heights keep the reference aspect ratios, and each step truncates. At 1080px wide this
        // gives Google Play 183x39, star 225x42 and hot 63x72.
        googlePlayHeight = (int) (googlePlayWidth * 26f / 122f);

        starWidth = (int) (displayMetrics.widthPixels * 150f / 720f);
        starHeight = (int) (starWidth * 28f / 150f);

        hotWidth = (int) (displayMetrics.widthPixels * 42f / 720f);
        hotHeight = (int) (hotWidth * 48f / 42f);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row's XML root.
            view = View.inflate(context, R.layout.item_more_app, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.rootLayout = view.findViewById(R.id.rootLayoutItemMoreApp);
            viewHolder.title = view.findViewById(R.id.txtTitleItemMoreApp);
            viewHolder.installButton = view.findViewById(R.id.btnInstall);
            viewHolder.icon = view.findViewById(R.id.iconItemMoreApp);
            viewHolder.starImage = view.findViewById(R.id.imageStarItemMoreApp);
            viewHolder.googlePlayImage = view.findViewById(R.id.imageGooglePlayItemMoreApp);
            viewHolder.hotImage = view.findViewById(R.id.imageHotItemMoreApp);
            view.setTag(viewHolder);
        }

        final MoreAppHelper.MoreAppItem item = items.get(position);
        // A recycled row already carries the holder set when it was first inflated, so no views
        // are looked up again.
        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        // These casts assume the star and store images sit in a LinearLayout and the hot image in
        // a FrameLayout; any other parent type throws ClassCastException.
        LinearLayout.LayoutParams starLayoutParams = (LinearLayout.LayoutParams) viewHolder.starImage.getLayoutParams();
        starLayoutParams.width = starWidth;
        starLayoutParams.height = starHeight;
        viewHolder.starImage.setLayoutParams(starLayoutParams);

        LinearLayout.LayoutParams googlePlayLayoutParams = (LinearLayout.LayoutParams) viewHolder.googlePlayImage.getLayoutParams();
        googlePlayLayoutParams.width = googlePlayWidth;
        googlePlayLayoutParams.height = googlePlayHeight;
        viewHolder.googlePlayImage.setLayoutParams(googlePlayLayoutParams);

        FrameLayout.LayoutParams hotLayoutParams = (FrameLayout.LayoutParams) viewHolder.hotImage.getLayoutParams();
        hotLayoutParams.width = hotWidth;
        hotLayoutParams.height = hotHeight;
        viewHolder.hotImage.setLayoutParams(hotLayoutParams);

        // The first three entries are marked as hot and rated five stars
        if (position > 2) {
            viewHolder.hotImage.setVisibility(View.GONE);
            viewHolder.starImage.setImageResource(R.drawable.image_4_star);
        } else {
            viewHolder.hotImage.setVisibility(View.VISIBLE);
            viewHolder.starImage.setImageResource(R.drawable.image_5_star);
        }

        viewHolder.icon.setImageResource(item.getIconRes());
        viewHolder.title.setText(item.getTitle());

        // A new listener is set on each bind so the button opens the store page for this
        // position's package, not the one the recycled row showed last.
        viewHolder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageManager.getInstance().openAppOnStore(context, item.getPackageName());
            }
        });

        return view;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private LinearLayout rootLayout;
        private ImageView icon;
        private TextView title;
        private TextView installButton;
        private ImageView starImage;
        private ImageView googlePlayImage;
        private ImageView hotImage;
    }

}
