/*
 * Custom dislike dialog for banner ads. The constructor flattens the ad's nested filter words into
 * one list, and onCreate binds that list to the SDK list view in the dlg_dislike_custom layout. A
 * tap dismisses the dialog and hands the chosen word to the FilterListener set through
 * setFilterCallback. That callback must be set before the user taps; without one the dialog only
 * closes.
 */
package com.raltaria.qfive.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltaria.qfive.R;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
    final DislikeInfo dislikeInfo;

    /**
     * Leaf options only, built once in the constructor; the adapter reads it by position.
     */
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    private FilterListener filterCallback;

    public interface FilterListener {
        void onFilterSelected(FilterWord filterWord);
    }

    public interface DislikeDismissListener {

    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(this.dislikeInfo.getFilterWords());
        this.personalizationPrompt = this.dislikeInfo.getPersonalizationPrompt();
    }

    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> result = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                // Words with second options are replaced by their leaves, recursively. Example: [A
                // with options [B, C], D] becomes [B, C, D]. A null list yields an empty one.
                if (filterWord.hasSecondOptions()) {
                    List<FilterWord> filterWordList = filterWord.getOptions();
                    result.addAll(flattenFilterWords(filterWordList));
                }
                else {
                    result.add(filterWord);
                }
            }
        }

        return result;
    }

    public void setFilterCallback(FilterListener callback) {
        this.filterCallback = callback;
    }

    /**
     * Accepted but not stored; DislikeDismissListener declares no methods.
     */
    public void setDismissCallback(DislikeDismissListener callback) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // These ids identify which views in the layout the base class treats as its dislike list
        // views.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Count is 0 when the list is null, though the constructor always sets a non-null
            // list.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // A fresh TextView is built for every row, with 40 px padding and black centered text
            // showing the word's name.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView lv_dislike = findViewById(R.id.lv_dislike_custom);
        lv_dislike.setAdapter(new FilterWordAdapter());
        lv_dislike.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback runs, so the callback sees it already
                // dismissed.
                DislikeDialog.this.dismiss();
                if (DislikeDialog.this.filterCallback != null) {
                    FilterWord filterWord;
                    // Any failure reading the item is caught and passed on as null, so listeners
                    // must accept a null word.
                    try { // 获取选项失败时回调 null
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    }
                    catch (Throwable throwable) {
                        filterWord = null;
                    }
                    DislikeDialog.this.filterCallback.onFilterSelected(filterWord);
                }

            }
        });
    }

}
