/*
 * A demo screen whose base-activity hooks fill a RecyclerView with four fixed strings; tapping a
 * row shows its text in a toast. The activity and its adapter share one ArrayList, so adding to
 * data and then notifying the adapter refreshes the screen.
 */
package app.example;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.base.BaseAdapter;
import com.eldero.android.complat.base.BaseViewHolder;
import com.eldero.android.complat.utils.ActivityStack;
import com.eldero.android.weexlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Example of the complat library: a BaseActivity without presenter listing items through a BaseAdapter. */
public class ExampleListActivity extends BaseActivity {
    private final List<String> data = new ArrayList<>();
    /**
     * The adapter is handed this same list, so later changes to data show up once the adapter is
     * notified.
     */
    private final ItemAdapter adapter = new ItemAdapter(data);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_example_list;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        RecyclerView list = findViewById(R.id.example_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The cast holds because every item in this adapter is a String.
        adapter.setItemClickListener((item, position) -> ActivityStack.showToast((String) item));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        data.addAll(Arrays.asList("HTTP", "BaseActivity", "BaseAdapter", "ListAdapter"));
        // Needed because the list was changed directly rather than through the adapter.
        adapter.notifyDataSetChanged();
    }

    static class ItemAdapter extends BaseAdapter<String> {
        ItemAdapter(List<String> data) {
            // items is the base adapter's field; assigning it shares the activity's list instead
            // of copying it.
            items = data;
        }

        @Override
        public int getLayoutId(int viewType) {
            // The platform's one-TextView row layout, which is why bindData can cast itemView to
            // TextView.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public BaseViewHolder<String> createViewHolder(View view, int viewType) {
            return new BaseViewHolder<String>(view) {
                @Override
                public void bindData(String item, int position) {
                    ((TextView) itemView).setText(item);
                }
            };
        }
    }
}
