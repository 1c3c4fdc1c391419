/*
 * Cleans up one of an AnimatedViewHolder's two views when its animation stops: kind 0 acts on
 * firstView and every other kind acts on secondView. On cancel or end, the view's layer type is
 * reset to none and the view is removed from the holder's dragLayer. Start and repeat do nothing
 * for any kind.
 */
package app.popup;

import android.animation.Animator;
import android.view.View;

public final class AnimatorCleanupListener
        implements Animator.AnimatorListener
{
    public final int kind;
    public final AnimatedViewHolder holder;


    public AnimatorCleanupListener(AnimatedViewHolder holder, int kind)
    {
        super();
        this.kind = kind;
        this.holder = holder;
    }

    private void onBegin(Animator animator)
    {
    }

    private void onEnded(Animator animator)
    {

    }

    private void onAborted(Animator animator)
    {
    }

    private void onRestart(Animator animator)
    {
    }


    /**
     * Android calls onAnimationEnd after onAnimationCancel, so for a cancelled animation the same
     * cleanup steps run again from onAnimationEnd.
     */
    @Override
    public void onAnimationCancel(Animator arg0) {
        AnimatedViewHolder holder = null;
        switch (this.kind)
        {
        case 0:
        	holder = this.holder;
            // Setting the layer type to none releases any hardware layer used during the animation
            // before the view leaves the drag layer.
            holder.firstView.setLayerType(View.LAYER_TYPE_NONE, null);
            holder.dragLayer.removeView(holder.firstView);
            break;

        default:
        	holder = this.holder;
            holder.secondView.setLayerType(View.LAYER_TYPE_NONE, null);
            holder.dragLayer.removeView(holder.secondView);
            break;
        }
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        AnimatedViewHolder holder = null;
        switch (this.kind)
        {
        case 0:
        	holder = this.holder;
            holder.firstView.setLayerType(View.LAYER_TYPE_NONE, null);
            holder.dragLayer.removeView(holder.firstView);
            break;

        default:
        	holder = this.holder;
            holder.secondView.setLayerType(View.LAYER_TYPE_NONE, null);
            holder.dragLayer.removeView(holder.secondView);
            break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
        switch (this.kind)
        {
        case 0:
            break;

        default:
            break;
        }
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        switch (this.kind)
        {
        case 0:
            break;

        default:
            break;
        }
    }

}
