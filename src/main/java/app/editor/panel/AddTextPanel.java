/*
 * Shows the list of added text and sticker items in a bottom panel that can also grow to the full
 * height of its parent. The items come from the activity's sticker list, and removing an item is
 * passed back to the activity. Whether the panel is expanded is never stored: it is read from the
 * container's current height, compared with the normal panel height. Hiding therefore has two
 * stages: when expanded, the first hide only collapses the panel, and a later hide slides it off
 * screen.
 */
package app.editor.panel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.widget.EventRecyclerView;
import com.github.zagum.expandicon.ExpandIconView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import config.StickerItem;
import textlist.AddedTextAdapter;

public class AddTextPanel extends BottomPanel {

    public ExpandIconView expandIcon;
    public LinearLayout container;
    public AddedTextAdapter adapter;

    public AddTextPanel(MakeGifActivity activity) {
        super(activity);
    }

    @Override
    public int getCloseId() {
        return R.id.close;
    }

    @NonNull
    @Override
    public View getView() {
        return container;
    }

    @Override
    public void hide() {
        // When expanded, this click runs the icon's handler, which animates back to normal height
        // and flips the icon, so the panel stays on screen until hide is called again.
        if (isExpanded()) {
            expandIcon.performClick();
        } else {
            super.hide();
        }
        // Sticker focus is cleared in both branches, whether the panel collapsed or slid away.
        getActivity().clearStickerFocus();
    }

    @Override
    public void initView() {
        Context context = getContext();

        container = activity.findViewById(R.id.layout_add_text);

        expandIcon = container.findViewById(R.id.expand_icon);

        container.findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().showSpeedDialog();
            }
        });

        expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flips only when an animation actually started, and animateExpansion
                // returns false only when the container is null.
                if (animateExpansion()) {
                    expandIcon.switchState();
                }
            }
        });

        // ตั้งค่า RecyclerView
        EventRecyclerView listRv = container.findViewById(R.id.list_addedText);
        listRv.setLayoutManager(new LinearLayoutManager(context));

        adapter = new AddedTextAdapter(listRv);
        // The adapter gets the activity's own list; setItems later passes on only a count.
        ArrayList<StickerItem> items = getActivity().getStickerItems();

        adapter.setItems(items);
        adapter.setListener(new AddedTextAdapter.OnTextRemoveListener() {
            @Override
            public void onTextRemove(StickerItem item) {
                getActivity().removeStickerItem(item);
            }
        });
        listRv.setAdapter(adapter);

        // The icon state is chosen from the laid-out height and set without animation: 0 when
        // taller than the normal height, 1 otherwise.
        expandIcon.setState(isExpanded() ? 0 : 1, false);
    }

    @Override
    public void show() {
        super.show();
        // The selected sticker is deselected after the slide-in has started.
        getActivity().deselectSticker();
    }

    @Override
    public void setupPanel() {
        super.setupPanel();
    }

    // -------------------- helpers --------------------
    public AddedTextAdapter getAdapter() {
        return adapter;
    }

    /**
     * Before layout the container height is 0, so this reports false. For example, with a normal
     * height of 300px and a container of 900px it returns true.
     */
    public final boolean isExpanded() {
        int normalExpandHeight = computeHeight();
        int currentHeight = container.getHeight();
        return currentHeight > normalExpandHeight;
    }

    /**
     * The adapter exists only after initView, which is why it is checked for null.
     */
    public void updateAdapterSelection(int position) {
        if (adapter != null) adapter.setSelectedPosition(position);
    }

    // animates the panel between its normal height and the parent's full height
    public final boolean animateExpansion() {
        if (container == null) return false;

        // The panel counts as collapsed only at exactly the normal height. Any other height, even
        // one mid-animation, runs from full height down to normal. With normal 300 and parent
        // 1200: at 300 it animates 300→1200, and at 1200 or 750 it animates 1200→300.
        int normalExpandHeight = computeHeight();
        // The parent must be a ViewGroup; its current height is the target for full expansion.
        int fullExpandHeight = ((ViewGroup) container.getParent()).getHeight();

        int currentHeight = container.getHeight();
        int startHeight = currentHeight;
        int endHeight = fullExpandHeight;

        if (currentHeight == normalExpandHeight) {
            startHeight = currentHeight;
            endHeight = fullExpandHeight;
        } else {
            startHeight = fullExpandHeight;
            endHeight = normalExpandHeight;
        }

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(250);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                // The height is written back through the layout params on every frame, so the
                // container is laid out again at each step.
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = animatedValue;
                container.setLayoutParams(layoutParams);
            }
        });

        animator.start();
        return true;
    }

    public void setItems(List<StickerItem> stickerItems) {
        // Only the size of the list is passed on, through the adapter's notifyCount.
        adapter.notifyCount(stickerItems.size());
    }
}
