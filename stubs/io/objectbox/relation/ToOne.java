// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox.relation;

import io.objectbox.Cursor;

/** Points at one target object by id; an unsaved target set here is put together with the source. */
public class ToOne<TARGET> {
    private long targetId;
    private TARGET target;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        this.targetId = 0;
    }

    public boolean internalRequiresPutTarget() {
        return target != null && targetId == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        setTargetId(targetCursor.internalPutAndKeep(target));
    }
}
