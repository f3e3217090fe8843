/*
 * Hides the attached view after content scrolls down more than the view's height, and shows it
 * again once the running scroll total falls below zero; only vertical nested scrolls are accepted,
 * and each delta is summed into distance.
 */
package andy.mangafree.mangareaderonline;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

class BottomBarNavigation extends CoordinatorLayout.Behavior<View> {

    private int distance = 0;

    public BottomBarNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dyConsumed, int[] consumed) {
        distance += dyConsumed;


        // Uses 600 before the view has been measured. Example: a 150-pixel bar after deltas 40, 60
        // and 70 has distance 170, which is above 150, so it hides.
        int height = (child.getHeight() > 0) ? child.getHeight() : 600;

        if (distance > height && child.isShown()) {
            hide(child);
        } else if (distance < 0) {
            if (!child.isShown()) {
                show(child);
            }
        }
    }

    private void hide(View view) {
        // INVISIBLE, not GONE: CoordinatorLayout passes no nested scrolls to a GONE child, so it
        // could not be shown again.
        view.setVisibility(View.INVISIBLE);
    }

    private void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

}
