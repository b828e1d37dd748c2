/*
 * An ExpandableListView whose adapter animates groups opening and closing. While a group animates,
 * the adapter reports firstChildIndex + 1 child rows. Rows before firstChildIndex get zero height,
 * and the last row is a ChildContainerView that draws the real child views itself while
 * HeightAnimation changes its height. Per-group state sits in GroupInfo objects held by the
 * adapter and updated by the animation. The WithAnimation methods need an
 * AnimatedExpandableListAdapter set through setAdapter first. When an animation ends, the adapter
 * clears the state and refreshes the list so the real rows return, and a collapse only takes
 * effect at that point.
 */
package com.ixlario.base.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds each height animation runs.
     */
    private static final int ANIMATION_DURATION = 300;

    private static final String TAG = AnimatedExpandableListAdapter.class.getSimpleName();

    private AnimatedExpandableListAdapter animatedAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type is rejected, but only after super.setAdapter has already
        // installed it.
        if (adapter instanceof AnimatedExpandableListAdapter) {
            animatedAdapter = (AnimatedExpandableListAdapter) adapter;
            animatedAdapter.setListView(this);
        } else {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
        }
    }

    @SuppressLint("NewApi")
    public boolean expandGroupWithAnimation(int groupPosition) {
        // For the last group on API 14 and above, the platform's animated expandGroup overload is
        // used and no height animation runs.
        if (groupPosition == animatedAdapter.getGroupCount() - 1 && Build.VERSION.SDK_INT >= 14)
            return expandGroup(groupPosition, true);
        int groupFlatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        if (groupFlatPosition != -1) {
            int childIndex = groupFlatPosition - this.getFirstVisiblePosition();
            if (childIndex >= 0 && childIndex < this.getChildCount()) {
                View v = this.getChildAt(childIndex);
                // When the group row's bottom is at or below the list's bottom, its children would
                // open out of view. So the group expands at once, and lastChildHeight is reset to
                // mark it unmeasured.
                if (v.getBottom() >= this.getBottom()) {
                    animatedAdapter.resetLastChildHeight(groupPosition);
                    return expandGroup(groupPosition);
                }
            }
        }
        // In every other case, including an off-screen group row, the children animate from index
        // 0.
        animatedAdapter.setExpanding(groupPosition, 0);
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        int groupFlatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        if (groupFlatPosition != -1) {
            int childIndex = groupFlatPosition - this.getFirstVisiblePosition();
            // An off-screen group row, or one at the bottom edge, collapses at once without
            // animation.
            if (childIndex < 0 || childIndex >= this.getChildCount()) {
                return collapseGroup(groupPosition);
            }
            View v = this.getChildAt(childIndex);
            if (v.getBottom() >= this.getBottom()) {
                return collapseGroup(groupPosition);
            }
        }
        // The animation starts from the first child on screen. For example, if child 3 of this
        // group is the top row, firstChildIndex becomes 3 and children 0 to 2 become zero-height
        // rows. A group row, or another group's child, at the top gives 0.
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int childPos = getPackedPositionChild(pos);
        int groupPos = getPackedPositionGroup(pos);
        if (childPos == -1 || groupPos != groupPosition) {
            childPos = 0;
        }
        animatedAdapter.setCollapsing(groupPosition, childPos);
        // The refresh makes the list ask for children again, so getChildView builds the shrinking
        // container; the group stays expanded until that animation ends, so isGroupExpanded still
        // reports true here.
        animatedAdapter.notifyDataSetChanged();
        return isGroupExpanded(groupPosition);
    }

    private int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Row view types; STATE_NONE also serves as the container's view type and its idle tag
         * value.
         */
        private static final int STATE_NONE = 0;
        private static final int STATE_EXPANDING = 1;
        private static final int STATE_COLLAPSING = 2;

        private AnimatedExpandableListView listView;
        /**
         * Keyed by group position and filled lazily by getGroupInfo; entries are never removed.
         */
        private SparseArray<GroupInfo> groupInfos = new SparseArray<>();

        private void setListView(AnimatedExpandableListView listView) {
            this.listView = listView;
        }

        /**
         * Subclasses supply their real child rows here instead of overriding getChildView, which
         * is final.
         */
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfos.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfos.put(groupPosition, info);
            }
            return info;
        }

        /**
         * -1 marks the height as unmeasured, so the next collapse starts from the measured total.
         */
        public void resetLastChildHeight(int groupPosition) {
            getGroupInfo(groupPosition).lastChildHeight = -1;
        }

        private void setExpanding(int groupPosition, int firstChildVisible) {
            GroupInfo groupInfo = getGroupInfo(groupPosition);
            groupInfo.animating = true;
            groupInfo.firstChildIndex = firstChildVisible;
            groupInfo.expanding = true;
        }

        private void setCollapsing(int groupPosition, int firstChildVisible) {
            GroupInfo groupInfo = getGroupInfo(groupPosition);
            groupInfo.animating = true;
            groupInfo.firstChildIndex = firstChildVisible;
            groupInfo.expanding = false;
        }

        private void clearAnimating(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = false;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            // Type 0 is kept for ChildContainerView during animation, and real types are shifted
            // up by one; for example, real type 2 becomes 3. This way the list never hands a
            // container to getRealChildView as convertView, or the other way round.
            return info.animating ? STATE_NONE : getRealChildType(groupPosition, childPosition) + 1;
        }

        @Override
        public final int getChildTypeCount() {
            return 1 + getRealChildTypeCount();
        }

        /**
         * Default parameters for a child view that has none, so it can be measured; subclasses may
         * override this.
         */
        protected ViewGroup.LayoutParams createLayoutParams() {
            return new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }

        @Override
        public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final GroupInfo groupInfo = getGroupInfo(groupPosition);

            if (groupInfo.animating) {

                // Take the container view (or create one)
                ChildContainerView containerView;
                if (!(convertView instanceof ChildContainerView)) {
                    containerView = new ChildContainerView(parent.getContext());
                    // A new container starts at zero height; HeightAnimation sets the height it
                    // actually shows.
                    containerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                } else {
                    containerView = (ChildContainerView) convertView;
                }

                final ChildContainerView finalContainerView = containerView;

                if (childPosition < groupInfo.firstChildIndex) {
                    // hide the rows before the first animated child
                    containerView.getLayoutParams().height = 0;
                    return containerView;
                }

                final ExpandableListView listView = (ExpandableListView) parent;

                containerView.clearChildViews();
                // The divider is copied from the list because this single row stands in for
                // several rows, each of which would have a divider.
                containerView.setDivider(listView.getDivider(), parent.getMeasuredWidth(), listView.getDividerHeight());

                int availableHeight = parent.getHeight();

                // Children are measured at the list's exact width; their height is unspecified
                // unless the child's params fix a positive height.
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

                int totalChildHeight = 0;

                int realChildrenCount = getRealChildrenCount(groupPosition);

                for (int index = groupInfo.firstChildIndex; index < realChildrenCount;
                     index++) {
                    boolean currentIsLastChild = index == realChildrenCount - 1;

                    // No recycled view is offered, so the subclass must build a fresh view for
                    // each child drawn into the container.
                    View childView = getRealChildView(groupPosition, index, currentIsLastChild, null, parent);

                    AbsListView.LayoutParams params = (AbsListView.LayoutParams) childView.getLayoutParams();
                    if (params == null) {
                        params = (AbsListView.LayoutParams) createLayoutParams();
                        childView.setLayoutParams(params);
                    }

                    int childHeightSpec;
                    if (params.height > 0) {
                        childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
                    } else {
                        childHeightSpec = heightMeasureSpec;
                    }

                    childView.measure(widthMeasureSpec, childHeightSpec);

                    totalChildHeight += childView.getMeasuredHeight();

                    // Measuring stops once the total reaches the list's height, since nothing
                    // below would be visible, and the rest is estimated from the average so far.
                    // For example, with firstChildIndex 0, ten children of 120 px and a 500 px
                    // list, the loop stops at index 4 with 600 and adds (600 / 5) * 5, giving
                    // 1200.
                    if (totalChildHeight < availableHeight) {
                        containerView.addChildView(childView);
                    } else {
                        containerView.addChildView(childView);
                        // estimate the height of the remaining children from the average so far
                        totalChildHeight += (totalChildHeight / (index + 1)) * (realChildrenCount - index - 1);
                        break;
                    }

                }

                Object currentState = containerView.getTag();
                // The tag records which animation this recycled container is already running, so
                // repeated getChildView calls during layout do not restart it.
                final int state = currentState == null ? STATE_NONE : (Integer) currentState;
                if (groupInfo.expanding && state != STATE_EXPANDING) {
                    // Expanding grows the container from 0 to the estimated full height.
                    HeightAnimation animation = new HeightAnimation(containerView, 0, totalChildHeight, groupInfo);
                    animation.setDuration(this.listView.getAnimationDuration());
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the state and refreshing makes the list show the real child
                            // rows again in place of the container.
                            clearAnimating(groupPosition);
                            notifyDataSetChanged();
                            finalContainerView.setTag(STATE_NONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    containerView.startAnimation(animation);
                    containerView.setTag(STATE_EXPANDING);
                } else if (!groupInfo.expanding && state != STATE_COLLAPSING) {
                    // A height recorded by an earlier animation is reused as the start, so a
                    // collapse begins at the height last shown.
                    if (groupInfo.lastChildHeight == -1) {
                        groupInfo.lastChildHeight = totalChildHeight;
                    }
                    HeightAnimation animation = new HeightAnimation(containerView, groupInfo.lastChildHeight, 0, groupInfo);
                    animation.setDuration(this.listView.getAnimationDuration());
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            clearAnimating(groupPosition);
                            // The group is only collapsed here, after the shrink; listView here is
                            // the list passed in as parent.
                            listView.collapseGroup(groupPosition);
                            notifyDataSetChanged();
                            // Reset so a later collapse measures afresh.
                            groupInfo.lastChildHeight = -1;
                            finalContainerView.setTag(STATE_NONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    containerView.startAnimation(animation);
                    containerView.setTag(STATE_COLLAPSING);
                }

                return containerView;
            } else {
                View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                return view;
            }
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupInfo groupInfo = getGroupInfo(groupPosition);
            // While animating, the list shows children 0 to firstChildIndex: zero-height rows
            // before it, and the container at firstChildIndex.
            return groupInfo.animating ? groupInfo.firstChildIndex + 1 : getRealChildrenCount(groupPosition);
        }

    }

    /**
     * Animation state of one group, shared by the adapter and its HeightAnimation.
     */
    private static class GroupInfo {
        boolean animating = false;
        boolean expanding = false;
        /**
         * Index of the first child the container draws; earlier children are zero-height rows.
         */
        int firstChildIndex;
        /**
         * Container height from the latest animation frame, or -1 when not measured.
         */
        int lastChildHeight = -1;
    }

    private static class HeightAnimation extends Animation {

        private View view;
        private int startHeight;
        private int heightDelta;
        private GroupInfo groupInfo;

        private HeightAnimation(View view, int startHeight, int endHeight, GroupInfo groupInfo) {
            this.startHeight = startHeight;
            this.heightDelta = endHeight - startHeight;
            this.view = view;
            this.groupInfo = groupInfo;

            // The start height is applied at once, so the view shows it before the first frame.
            view.getLayoutParams().height = startHeight;
            view.requestLayout();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {
                // Height moves linearly with interpolated time and is recorded in groupInfo each
                // frame; for example, going from 0 to 1200 at 0.25 gives 300.
                int newHeight = startHeight + (int) (heightDelta * interpolatedTime);
                view.getLayoutParams().height = newHeight;
                groupInfo.lastChildHeight = newHeight;
                view.requestLayout();
            } else {
                // The final frame uses the exact end height, free of the rounding down caused by
                // the cast.
                int newHeight = startHeight + heightDelta;
                view.getLayoutParams().height = newHeight;
                groupInfo.lastChildHeight = newHeight;
                view.requestLayout();
            }
        }
    }

    /**
     * A plain View that draws detached child views as a picture, stacking them top to bottom with
     * a divider after each one, instead of hosting them as a ViewGroup would.
     */
    private static class ChildContainerView extends View {

        private List<View> childViews = new ArrayList<>();

        private Drawable divider;
        private int dividerWidth;
        private int dividerHeight;

        public ChildContainerView(Context context) {
            super(context);
        }

        public void setDivider(Drawable divider, int dividerWidth, int dividerHeight) {
            // A null divider keeps the earlier one.
            if (divider != null) {
                this.divider = divider;
                this.dividerWidth = dividerWidth;
                this.dividerHeight = dividerHeight;
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
        }

        public void addChildView(View child) {
            // A plain View cannot host children, so each child is laid out by hand before it is
            // drawn.
            child.layout(0, 0, getWidth(), child.getMeasuredHeight());
            childViews.add(child);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            for (int i = 0, size = childViews.size(); i < size; i++) {
                View child = childViews.get(i);
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
        }

        public void clearChildViews() {
            childViews.clear();
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            canvas.save();
            if (divider != null) {
                // Bounds are set again before drawing because the drawable is the list's own, and
                // its bounds may have changed since setDivider.
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
            for (int i = 0, size = childViews.size(); i < size; i++) {
                View child = childViews.get(i);
                canvas.save();
                // Each child is clipped to its own measured height; the canvas then moves down
                // past it and any divider, so the next child starts below.
                canvas.clipRect(0, 0, getWidth(), child.getMeasuredHeight());
                child.draw(canvas);
                canvas.restore();
                if (divider != null) {
                    divider.draw(canvas);
                    canvas.translate(0, dividerHeight);
                }
                canvas.translate(0, child.getMeasuredHeight());
            }
            canvas.restore();
        }

    }
}
