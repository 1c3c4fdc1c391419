/*
 * Shows hot search words as rounded, randomly coloured chips that scale in when bound.
 * onCreateViewHolder gives each holder its colours once. onBindViewHolder sets the text, runs the
 * animation and, only when glideManager is set, attaches a kind-0 ItemClickListener that opens the
 * word's link. The hotWords, colorPairs, cornerRadii, random and activity fields must all be set
 * before the first layout pass, since nothing here creates them.
 */
package app.launcher.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import app.search.TopSitesCallback;

import com.example.search.model.HotWordInfo;

import java.util.List;
import java.util.Random;

public final class HotWordAdapter extends RecyclerView.Adapter {
    public List hotWords;
    public TopSitesCallback glideManager;
    public String[][] colorPairs;
    public Activity activity;
    public float[] cornerRadii;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public Random random;

    @Override
    public final int getItemCount() {
        return hotWords.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HotWordViewHolder hotWordViewHolder = (HotWordViewHolder) viewHolder;
        hotWordViewHolder.titleView.setText(((HotWordInfo) hotWords.get(position)).title);
        final TextView titleView = hotWordViewHolder.titleView;
        // The 0, 1, 1 keyframes grow the text to full size during the first half of the animation
        // and hold it there.
        ObjectAnimator obja = ObjectAnimator.ofFloat(titleView, "scaleX", new float[]{0f, 1f, 1f});
        // Each bind overwrites both animator fields, so they only ever point at the most recently
        // bound row's animators.
        this.scaleXAnimator = obja;
        ObjectAnimator objb = ObjectAnimator.ofFloat(titleView, "scaleY", new float[]{0f, 1f, 1f});
        this.scaleYAnimator = objb;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(this.scaleXAnimator).with(this.scaleYAnimator);
        // Later rows animate longer, giving a staggered look: position 0 takes 350 ms and position
        // 3 takes 3 × 80 + 350 = 590 ms.
        animatorSet.setDuration((long) ((position * 80) + 350));
        animatorSet.start();
        if (glideManager != null) {
            hotWordViewHolder.itemView.setOnClickListener(new ItemClickListener(0, this, hotWordViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View hotWordContainer = LayoutInflater.from(this.activity).inflate(2131558697, viewGroup, false);
        HotWordViewHolder hotWordViewHolder = new HotWordViewHolder(hotWordContainer);
        hotWordViewHolder.titleView = (TextView) hotWordContainer.findViewById(R.id.title);
        // Yields 0 to 9, so colorPairs needs at least ten rows, each holding two colour strings
        // that Color.parseColor accepts.
        int randomIndex = this.random.nextInt(10);
        // RoundRectShape needs at least eight outer radii in cornerRadii. Both drawables share
        // this one shape instance.
        RoundRectShape shape = new RoundRectShape(this.cornerRadii, null, null);
        ShapeDrawable finalDrawable = new ShapeDrawable(shape);
        finalDrawable.getPaint().setColor(Color.parseColor(this.colorPairs[randomIndex][1]));
        finalDrawable.getPaint().setAntiAlias(true);
        ShapeDrawable startDrawable = new ShapeDrawable(shape);
        startDrawable.getPaint().setColor(Color.parseColor(this.colorPairs[randomIndex][0]));
        startDrawable.getPaint().setAntiAlias(true);
        StateListDrawable stateDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches. The pressed and selected
        // entries therefore come before the empty set, which matches every state and acts as the
        // fallback.
        stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_window_focused }, finalDrawable);
        stateDrawable.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_window_focused }, finalDrawable);
        stateDrawable.addState(new int[0], startDrawable);
        // The colour is picked once per holder, not per bind, so a recycled chip keeps its colour
        // for whichever word it shows next.
        hotWordViewHolder.titleView.setBackgroundDrawable(stateDrawable);
        return hotWordViewHolder;
    }
}
