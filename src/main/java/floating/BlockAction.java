package floating;

/** What the owner of a FloatingViewManager hears about its floating view being dragged. */
public interface BlockAction {
    void onPositionChanged(boolean isAnimating, int x, int y);

    void onDragStarted();

    void onRemovedToTrash();
}
