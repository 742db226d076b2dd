package space.proximity.app.click;

import android.view.View;

// Forwards clicks to the handler together with this listener's fixed id.
public final class ItemClickListener implements View.OnClickListener {
    final ItemClickHandler handler;
    final int position;

    public ItemClickListener(final ItemClickHandler handler, final int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The position was captured when this listener was built and is reported unchanged, even
        // if the item later moves.
        handler.handleItemClick(position, view);
    }

    public interface ItemClickHandler {
        void handleItemClick(final int position, final View view);
    }
}
