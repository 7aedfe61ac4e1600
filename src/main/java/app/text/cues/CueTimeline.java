/*
 * Holds an immutable list of timed cues and answers which cues are active at a microsecond time,
 * plus a sorted index of every start and end time for stepping through events. The constructor
 * fills a pair-ordered times array and a sorted copy of it. b scans the pairs against the cue list
 * by index, while a, e and f work only on the sorted copy. For cues [0,5) and [2,4), cueTimes is
 * [0,5,2,4], sortedCueTimes is [0,2,4,5] and f returns 4; shared boundaries stay as duplicates.
 */
package app.text.cues;

import android.graphics.Bitmap;
import android.text.Layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import m4.a_2;
import app.dispatch2.b0_2;
import w5.d_2;

public final class CueTimeline implements d_2 {
    public final List<TimedCue> cues;
    public final long[] cueTimes;
    public final long[] sortedCueTimes;

    public CueTimeline(ArrayList cueList) {
        this.cues = Collections.unmodifiableList(new ArrayList(cueList));
        // Two slots per cue, start at 2i and end at 2i+1, kept in list order so b can pair them
        // with cues by index.
        this.cueTimes = new long[cueList.size() * 2];
        for (int i = 0; i < cueList.size(); i++) {
            TimedCue timedCue = (TimedCue) cueList.get(i);
            int timeIndex = i * 2;
            long[] times = this.cueTimes;
            times[timeIndex] = timedCue.startTime;
            times[timeIndex + 1] = timedCue.endTime;
        }
        long[] times = this.cueTimes;
        // The sort runs on a copy because cueTimes must keep its pair order for b.
        long[] result = Arrays.copyOf(times, times.length);
        this.sortedCueTimes = result;
        Arrays.sort(result);
    }

    @Override
    public List<a_2> b(long timeUs) {
        List<a_2> list = new ArrayList<>();
        List<TimedCue> backgroundCues = new ArrayList<>();
        int i = 0;
        for (int cueIndex = 0; cueIndex < this.cues.size(); cueIndex++) {
            int timeIndex = cueIndex * 2;
            long[] times = this.cueTimes;
            // Half-open interval: a cue starting exactly at timeUs is active, one ending exactly
            // at timeUs is not.
            if (times[timeIndex] <= timeUs && timeUs < times[timeIndex + 1]) {
                TimedCue timedCue = this.cues.get(cueIndex);
                // A g of -Float.MAX_VALUE sends the cue to be renumbered; any other value returns
                // the cue unchanged.
                if (timedCue.cue.g == -3.4028235E38f) {
                    backgroundCues.add(timedCue);
                } else {
                    list.add(timedCue.cue);
                }
            }
        }
        // Cues without an explicit line get consecutive line numbers counted from the bottom.
        Collections.sort(backgroundCues, new TimedCueComparator(0));
        while (i < backgroundCues.size()) {
            a_2 cue = backgroundCues.get(i).cue;
            CharSequence charSequence = cue.c;
            Bitmap bitmap = cue.f;
            Layout.Alignment textAlignment = cue.d;
            Layout.Alignment multilineAlignment = cue.e;
            int lineAnchor = cue.i;
            float position = cue.j;
            int positionAnchor = cue.k;
            int textSizeType = cue.p;
            float textSize = cue.q;
            float size = cue.l;
            float bitmapHeight = cue.m;
            boolean windowColorSet = cue.n;
            int windowColor = cue.o;
            int verticalType = cue.r;
            float shearDegrees = cue.s;
            // Every property is copied except the two after bitmap, which become -1 - i and 1; the
            // first sorted cue gets -1, the second -2.
            list.add(new a_2(charSequence, textAlignment, multilineAlignment, bitmap, -1 - i, 1, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees));
            i++;
        }
        return list;
    }

    @Override
    public int a(long timeUs) {
        long[] times = this.sortedCueTimes;
        // An index at or beyond the array end from b0_2.b is reported as -1.
        int index = b0_2.b(times, timeUs, false);
        if (index >= times.length) {
            return -1;
        }
        return index;
    }

    @Override
    public long e(int index) {
        // Both bounds of index are checked with y0 before the sorted time is read.
        b2.b0_2.y0(index >= 0);
        long[] times = this.sortedCueTimes;
        b2.b0_2.y0(index < times.length);
        return times[index];
    }

    @Override
    public int f() {
        // Twice the cue count, since each cue adds both its start and its end.
        return this.sortedCueTimes.length;
    }
}
