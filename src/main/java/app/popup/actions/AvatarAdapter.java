/*
 * Supplies AvatarContainer rows to a RecyclerView from an array of drawable resource ids. It
 * tracks one selected position, which is drawn at half alpha. Each row's holder handles taps: a
 * tap dims the row, and if the tapped position differs from the stored selection, a_4.b is called
 * for the old position and selectedPosition moves before the OnAvatarSelectedListener is told.
 * With no listener set, taps do nothing at all.
 */
package app.popup.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.view.AvatarContainer;

public class AvatarAdapter extends RecyclerView.e_2<AvatarAdapter.AvatarViewHolder> {

    /**
     * Background resource ids, one per row; when null, getItemCount reports zero rows and no
     * binding happens.
     */
    public Integer[] items;
    public final LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is drawn dimmed as selected before any tap.
     */
    public int selectedPosition = 0;
    public OnAvatarSelectedListener listener;

    public interface OnAvatarSelectedListener {
        void onItemSelected(View view, int position, boolean alreadySelected);
    }

    public AvatarAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is built in code and given the avatarContainer id, so the holder's findViewById
        // on that view finds the view itself.
        AvatarContainer view = new AvatarContainer(inflater.getContext(), null);
        view.setId(R.id.avatarContainer);
        return new AvatarViewHolder(view);
    }

    /**
     * The selected avatar is dimmed like a tapped one; rebinding the old position undims it.
     */
    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        holder.avatar.getAvatar().setBackgroundResource(items[position]);
        holder.avatar.setAlpha(position == selectedPosition ? 0.5f : 1f);
    }

    public class AvatarViewHolder extends RecyclerView.z implements View.OnClickListener {

        public final AvatarContainer avatar;

        public AvatarViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatarContainer);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            final int position = e();
            // The tapped row is dimmed at once, without waiting for a rebind, matching the half
            // alpha that onBindViewHolder gives the selected position.
            avatar.setAlpha(0.5f);
            final int oldPosition = selectedPosition;
            // Tapping the already selected item reports alreadySelected = true instead of moving
            // the selection.
            final boolean alreadySelected = oldPosition == position;
            if(oldPosition != position) {
                // Refresh the previously selected item
                AvatarAdapter.this.a_4.b(oldPosition, 1);
                selectedPosition = position;
            }
            listener.onItemSelected(view, position, alreadySelected);
        }
    }
}
