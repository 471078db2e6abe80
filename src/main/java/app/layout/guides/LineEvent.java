package app.layout.guides;

import app.util.SequenceNode;

/**
 * The start (startEvent null) or end of a snap line in the sweep. cross is the line's
 * coordinate across the sweep (anchor.y of a horizontal line), anchor its anchor's coordinate
 * along the sweep (anchor.x of a horizontal line). A start event holds its place among the
 * active lines in handle while it is active.
 */
class LineEvent extends SweepEvent {

    final SnapLine snapLine;
    final double cross;
    final double anchor;
    final LineEvent startEvent;
    SequenceNode handle;

    LineEvent(SnapLine snapLine, double position, double cross, double anchor, LineEvent startEvent) {
        super(position);
        this.snapLine = snapLine;
        this.cross = cross;
        this.anchor = anchor;
        this.startEvent = startEvent;
    }
}
