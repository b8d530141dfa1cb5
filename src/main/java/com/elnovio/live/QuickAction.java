/*
 * Builds a popup of tappable action items and places it next to an anchor view. addActionItem
 * inflates one row per item into the track, in call order, and wires its click. show measures the
 * popup, puts it below or above the anchor, aims one of the two arrows at the anchor's centre and
 * picks an animation by the anchor's horizontal third. mDidAction, set by a non-sticky item before
 * it dismisses, keeps the dismiss listener for taps on the popup itself from firing.
 */
package com.elnovio.live;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// A popup of actions shown next to an anchor view (layouts quickaction and action_item).
public class QuickAction implements PopupWindow.OnDismissListener {

	/**
	 * pos is the item's index in the order items were added; actionId comes from the ActionItem.
	 */
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	/**
	 * Called only when the popup closes without a non-sticky item having been tapped, such as a
	 * touch outside it.
	 */
	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final PopupWindow mWindow;
	private final View mRootView;
	private final ViewGroup mTrack;
	private final ImageView mArrowUp, mArrowDown;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;
	private boolean mDidAction;

	public QuickAction(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(R.layout.quickaction, null);
		mTrack = (ViewGroup) mRootView.findViewById(R.id.tracks);
		mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);
		mArrowDown = (ImageView) mRootView.findViewById(R.id.arrow_down);

		// Built focusable and outside-touchable; the transparent ColorDrawable gives it a
		// background with no visible colour.
		mWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setOutsideTouchable(true);
		mWindow.setOnDismissListener(this);
	}

	public void addActionItem(final ActionItem action) {
		// Read before add, so pos equals the new item's index in actionItems.
		final int pos = actionItems.size();
		actionItems.add(action);

		View container = mInflater.inflate(R.layout.action_item, null);
		ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
		TextView text = (TextView) container.findViewById(R.id.tv_title);
		// A missing icon or title is hidden with GONE, so it takes no space in the row.
		if (action.icon != null)
			img.setImageDrawable(action.icon);
		else
			img.setVisibility(View.GONE);
		if (action.title != null)
			text.setText(action.title);
		else
			text.setVisibility(View.GONE);

		container.setFocusable(true);
		container.setClickable(true);
		container.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mItemClickListener != null)
					mItemClickListener.onItemClick(QuickAction.this, pos, action.actionId);
				// Sticky items leave the popup open; others set mDidAction before dismissing so
				// onDismiss does not call the dismiss listener.
				if (!action.sticky) {
					mDidAction = true;
					mWindow.dismiss();
				}
			}
		});
		mTrack.addView(container);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
	}

	// below the anchor when there is more room there, else above it; the arrow points at the anchor
	public void show(View anchor) {
		// Reset on every show, so a previous tap does not block the dismiss listener this time.
		mDidAction = false;
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());

		// Measured with no constraints to get its natural size before it is placed.
		mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int rootWidth = mRootView.getMeasuredWidth();
		int rootHeight = mRootView.getMeasuredHeight();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// Centred on the anchor, then clamped to the screen: anchor centre 100, popup width 300,
		// screen 720 gives -50, clamped to 0.
		int xPos = Math.max(0, Math.min(anchorRect.centerX() - rootWidth / 2, screenWidth - rootWidth));
		// Shown above only when there is more room above than below: screen 1280, anchor 900 to
		// 960 gives 900 over 320, so yPos is 900 minus the popup height, not below 0.
		boolean onTop = anchorRect.top > screenHeight - anchorRect.bottom;
		int yPos = onTop ? Math.max(0, anchorRect.top - rootHeight) : anchorRect.bottom;

		ImageView shown = onTop ? mArrowDown : mArrowUp;
		ImageView hidden = onTop ? mArrowUp : mArrowDown;
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) shown.getLayoutParams();
		// The margin is taken from the popup's left edge, so after clamping the arrow still points
		// at the anchor's centre; with xPos 0 and centre 100 it is 100 minus half the arrow width.
		param.leftMargin = anchorRect.centerX() - xPos - shown.getMeasuredWidth() / 2;
		shown.setVisibility(View.VISIBLE);
		// INVISIBLE, unlike GONE, keeps the other arrow's space in the layout.
		hidden.setVisibility(View.INVISIBLE);

		// On a 720-pixel screen the third is 240: centres up to 240 use the Left animations, 480
		// and above the Right ones, the rest Center.
		int third = screenWidth / 3;
		if (anchorRect.centerX() <= third)
			mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
		else if (anchorRect.centerX() >= screenWidth - third)
			mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
		else
			mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);

		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	@Override
	public void onDismiss() {
		if (!mDidAction && mDismissListener != null)
			mDismissListener.onDismiss();
	}
}
