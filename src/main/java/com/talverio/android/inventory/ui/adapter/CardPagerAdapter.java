/*
 * A ViewPager adapter that shows one card per image URL and keeps each card view in a list indexed
 * by page. Pages are inflated on demand and removed when the pager destroys them, with the card
 * list slot filled and cleared to match. The first card's elevation becomes the base elevation,
 * and every card's maximum elevation is derived from it.
 */
package com.talverio.android.inventory.ui.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

        private List<String> images;
        /**
         * Parallel to images: slot i holds the live card for page i, or null while that page is
         * not instantiated.
         */
        private List<CardView> cardViews;
        private Context context;

        private float baseElevation;

        public CardPagerAdapter(Context context, List<String> images) {
            cardViews = new ArrayList<>();
            this.context = context;
            this.images = images;
            // Pre-filled with one null per image so that set(position, ...) in instantiateItem
            // never runs past the end; images added later get no slot.
            for (String photo : images) {
                cardViews.add(null);
            }
        }

        @Override
        public float getBaseElevation() {
            return baseElevation;
        }

        @Override
        public CardView getCardViewAt(int position) {
            return cardViews.get(position);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.listitem_pager_pic, container, false);

            container.addView(view);
            loadImage(images.get(position), view);
            CardView cardView = (CardView) view.findViewById(R.id.cardView);

            // A zero elevation means it has not been read yet, so the first inflated card's value
            // becomes the base for all pages.
            if (baseElevation == 0) {
                baseElevation = cardView.getCardElevation();
            }

            // Allowing eight times the base leaves room for the elevation to be raised without
            // clipping the card.
            cardView.setMaxCardElevation(baseElevation * 8.0F);
            cardViews.set(position, cardView);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Clears the slot so getCardViewAt returns null for pages that are off screen.
            cardViews.set(position, null);
        }

        private void loadImage(String url, View view ) {
            ImageView logoView = (ImageView) view.findViewById(R.id.ivlogo);
            ImageLoader.load(context, Utility.formatImageUrl(url),logoView,R.drawable.ic_lesson_def);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == o;
        }

}
