package app.ui;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

/**
 * Listens for mouse dragged events on a viewport and scrolls the given
 * component. The last drag point is updated continuously, so every movement of
 * the mouse changes the scroll offset.
 */
final class DragScrollListener extends MouseInputAdapter implements
    ActionListener, HierarchyListener {
  private final JViewport viewport;
  private Point lastPoint = new Point();
  private final JComponent component;
  private final Cursor dragCursor = Cursor
      .getPredefinedCursor(Cursor.HAND_CURSOR);
  private final Cursor defaultCursor;
  private final Rectangle scrollRect = new Rectangle();
  private final Timer scrollTimer;
  private Point scrollDelta = new Point();

  /**
   * Constructor.
   * 
   * @param viewport
   *          The view port which should listen for 'drag events' to perform the
   *          scrolling on the component.
   * @param component
   *          The dragged component to scroll. The cursor is also set on this
   *          component while it is being dragged.
   */
  protected DragScrollListener(final JViewport viewport,
      final JComponent component) {
    this.viewport = viewport;
    this.component = component;
    // The cursor present at construction is restored on release and on exit.
    defaultCursor = this.component.getCursor();

    // The timer keeps scrolling by the last drag offset until it is stopped.
    scrollTimer = new Timer(0, this);

    // Drags update the delta, while press, release and exit manage the cursor and the timer.
    viewport.addMouseMotionListener(this);
    viewport.addMouseListener(this);

    // Help cleanup if the viewport gets removed while the timer runs.
    viewport.addHierarchyListener(this);
  }

  /**
   * Stops the timer once the viewport is no longer displayable.
   */
  @Override
  public final void hierarchyChanged(final HierarchyEvent evt) {
    // Only a change to not displayable stops the timer. All other hierarchy events are ignored.
    long flags = evt.getChangeFlags();
    if (((flags & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0)
        && !viewport.isDisplayable()) {
      scrollTimer.stop();
    }
  }

  /**
   * Scrolls component into view based on offset of last drag.
   * 
   * @param evt
   *          The action event delivered by the timer.
   */
  @Override
  public final void actionPerformed(final ActionEvent evt) {
    // Shift the visible rectangle by the last drag offset.
    final Rectangle rect = viewport.getViewRect();
    final int width = rect.width;
    final int height = rect.height;
    // p is the viewport origin in component coordinates, i.e. the current scroll position.
    // Subtracting the delta makes the content follow the mouse: at x 100 with delta 30 the
    // rectangle starts at 70.
    final Point p = SwingUtilities.convertPoint(viewport, 0, 0, component);
    scrollRect.setRect(p.x - scrollDelta.x, p.y - scrollDelta.y, width, height);
    component.scrollRectToVisible(scrollRect);
  }

  /**
   * Updates the scroll delta based on the last drag point.
   * 
   * @param evt
   *          The input event.
   */
  @Override
  public final void mouseDragged(final MouseEvent evt) {
    // The timer has zero delay and repeats, so while it runs it scrolls on every tick. Stopping
    // and starting it restarts it with the new delta.
    scrollTimer.stop();
    final Point p = evt.getPoint();
    final Point lp = lastPoint;
    final Point delta = scrollDelta;
    // The delta is three times the movement since the last event: a 4 px move to the right gives
    // 12.
    delta.setLocation(3 * (p.x - lp.x), 3 * (p.y - lp.y));
    lp.setLocation(p);
    scrollTimer.start();
  }

  /**
   * Reset the offset state of the drag scroller.
   * 
   * @param evt
   *          The input event.
   */
  @Override
  public final void mousePressed(final MouseEvent evt) {
    component.setCursor(dragCursor);
    // Resetting lastPoint makes the first drag delta count from the press point, not from the
    // previous gesture.
    lastPoint.setLocation(evt.getPoint());
    scrollTimer.stop();
  }

  /**
   * Clear the cursor if it was set.
   * 
   * @param evt
   *          The input event.
   */
  @Override
  public final void mouseReleased(final MouseEvent evt) {
    // Release only restores the cursor. The timer keeps scrolling by the last delta until the next
    // press, drag or exit.
    component.setCursor(defaultCursor);
  }

  /**
   * Clear the cursor, reset the scroll delta and stop scrolling.
   * 
   * @param evt
   *          The input event.
   */
  @Override
  public final void mouseExited(final MouseEvent evt) {
    component.setCursor(defaultCursor);
    // A zero delta keeps any later scrolling still until a new drag sets one.
    scrollDelta.setLocation(0, 0);
    scrollTimer.stop();
  }
}
