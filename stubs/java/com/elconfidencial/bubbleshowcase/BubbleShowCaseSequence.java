// Stand-in for the BubbleShowCase library (not served on Maven Central): shows bubbles one after
// another; the next one appears when the current one's button is clicked, a skip ends the sequence.
package com.elconfidencial.bubbleshowcase;

import java.util.ArrayDeque;
import java.util.Deque;

public class BubbleShowCaseSequence {
    private final Deque<BubbleShowCaseBuilder> queue = new ArrayDeque<>();

    public BubbleShowCaseSequence addShowCase(BubbleShowCaseBuilder builder) {
        queue.add(builder);
        return this;
    }

    public void show() {
        BubbleShowCaseBuilder next = queue.poll();
        if (next != null) {
            next.show(this);
        }
    }

    void skip() {
        queue.clear();
    }
}
