/*
 * Treats a list loaded from a doc file as ascending thresholds numbered from 1. seek finds the
 * last threshold a value reaches and records that index, its value and the next threshold.
 * Subclasses supply valueAt, which reads a zero-based item, and isReady, which loadDocs returns
 * once docFile has loaded.
 */
package app.data;

import java.util.ArrayList;

import util.Stringutil;
import util.mcDebug;

public class DocRangeTable {
    protected ArrayList items = null;
    protected int currentIndex = 0;
    protected int currentValue = 0;
    protected int nextValue = 0;
    protected String docFile = null;

    /**
     * The currentValue parameter hides the field of the same name. Returns true only when
     * findFirst is off and the position moved past startIndex to an index above 1. E.g. thresholds
     * 10,20,30, maxIndex 3, startIndex 1, value 25: the loop stops at 3, so the table records
     * index 2, value 20 and next value 30, and the call returns true.
     */
    public final boolean seek(int maxIndex, int startIndex, int currentValue, boolean findFirst) {
        if (findFirst) {
            --startIndex;
        }
        int index = startIndex + 1;
        while (index <= maxIndex && currentValue >= this.getValueAt(index)) {
            ++index;
        }
        int reached = index - 1;
        if (reached > maxIndex) {
            this.currentIndex = maxIndex;
            this.currentValue = this.getValueAt(maxIndex);
            this.nextValue = Integer.MAX_VALUE;
        } else {
            this.currentIndex = reached;
            this.currentValue = this.getValueAt(reached);
            this.nextValue = index > maxIndex ? Integer.MAX_VALUE : this.getValueAt(index);
            if (reached > 1 && startIndex < reached && !findFirst) {
                return true;
            }
        }
        return false;
    }

    protected int valueAt(int valueIndex) {
        return 0;
    }

    protected boolean isReady() {
        return true;
    }

    public final int getIndex() {
        return this.currentIndex;
    }

    /**
     * Shifts the 1-based index to valueAt's 0-based one. No items or an out-of-range index gives
     * 0.
     */
    public final int getValueAt(int valueIndex) {
        if (this.items == null || valueIndex <= 0 || valueIndex > this.items.size()) {
            return 0;
        }
        return this.valueAt(valueIndex - 1);
    }

    public final int getCurrentValue() {
        return this.currentValue;
    }

    public final int getNextValue() {
        return this.nextValue;
    }

    protected final boolean loadDocs() {
        boolean ready = false;
        if (!Stringutil.IsNullOrEmpty(this.docFile)) {
            this.items = DocFileLoader.loadDocsArray(this.docFile);
            if (this.items == null) {
                mcDebug.Error(null, String.format("Don't load Docs file! - (%s)", this.docFile));
            } else {
                ready = this.isReady();
            }
        }
        return ready;
    }
}
