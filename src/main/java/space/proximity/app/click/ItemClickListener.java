package space.proximity.app.click;

import android.view.View;

// Forwards clicks to the handler together with this listener's fixed id.
public final class ItemClickListener implements View.OnClickListener {
    final ItemClickHandler handler;
    final int sourceId;

    public ItemClickListener(final ItemClickHandler handler, final int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(final View view) {
        // The id was fixed when this listener was built and is reported unchanged with every
        // click.
        handler.handleItemClick(sourceId, view);
    }

    public interface ItemClickHandler {
        void handleItemClick(final int sourceId, final View view);
    }
}
