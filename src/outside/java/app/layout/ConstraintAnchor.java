/*
 * Represents a typed anchor point owned by a layout widget that can be linked to another anchor
 * with a margin. Connecting stores the target here and adds this anchor to the target's dependents
 * set, so links are tracked both ways and reset undoes both. Connections are type-checked unless
 * forced, and the margin in effect depends on whether the owner or the target's owner has
 * visibility 8.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashSet;

import enums.EnumOrdinals;

import grouping.Grouping;
import grouping.WidgetGroup;

import names.TypeNames;

import solver.SolverVariable;

public final class ConstraintAnchor {
    /**
     * Set only through setMargin; getMargin reports 0 until hasValue is true, and reset clears
     * both.
     */
    public int margin;
    public boolean hasValue;
    public ConstraintAnchor target;
    public SolverVariable solverVariable;
    /**
     * Anchors whose target is this one; null rather than empty when there are none, which
     * updateDependents and hasDependentConnection treat as no dependents.
     */
    public HashSet dependents = null;
    public int resolvedMargin = 0;
    /**
     * Integer.MIN_VALUE marks that no gone margin is set, making getResolvedMargin fall back to
     * resolvedMargin.
     */
    public int goneMargin = Integer.MIN_VALUE;
    public final ConstraintWidget owner;
    public final int type;

    public ConstraintAnchor(ConstraintWidget owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    public final void connect(ConstraintAnchor target, int margin) {
        // An invalid target is refused silently here because the boolean result is dropped.
        connectWithGone(target, margin, Integer.MIN_VALUE, false);
    }

    public final boolean connectWithGone(ConstraintAnchor target, int margin, int goneMargin, boolean forceConnection) {
        // A null target acts as a disconnect and still counts as success.
        if (target == null) {
            reset();
            return true;
        }
        if (!forceConnection && !isValidConnection(target)) {
            return false;
        }
        this.target = target;
        if (target.dependents == null) {
            target.dependents = new HashSet<>();
        }
        HashSet hashSet = this.target.dependents;
        if (hashSet != null) {
            hashSet.add(this);
        }
        // Only resolvedMargin and goneMargin change; margin and hasValue keep their earlier
        // values.
        this.resolvedMargin = margin;
        this.goneMargin = goneMargin;
        return true;
    }

    public final void updateDependents(int strength, ArrayList list, WidgetGroup group) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) hashSet) {
                Grouping.findDependents(anchor.owner, strength, list, group);
            }
        }
    }

    public final void setMargin(int margin) {
        this.margin = margin;
        this.hasValue = true;
    }

    public final int getMargin() {
        if (this.hasValue) {
            return this.margin;
        }
        return 0;
    }

    public final int getResolvedMargin() {
        // Example: resolvedMargin 16 and goneMargin 4 give 0 if the owner has visibility 8, 4 if
        // only the target's owner does, and 16 otherwise; with goneMargin at MIN_VALUE the target
        // is not consulted.
        if (this.owner.visibility == 8) {
            return 0;
        }
        int gone = this.goneMargin;
        if (gone == Integer.MIN_VALUE) {
            return this.resolvedMargin;
        }
        ConstraintAnchor targetAnchor = this.target;
        return (targetAnchor == null || targetAnchor.owner.visibility != 8) ? this.resolvedMargin : gone;
    }

    public final ConstraintAnchor getTargetAnchor() {
        int anchorType = this.type;
        // Ordinals 1 to 4 map to the owner's right, bottom, left and top anchors; 0 and 5 to 8
        // give null, and any other ordinal fails with an AssertionError.
        switch (EnumOrdinals.ordinal(anchorType)) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return this.owner.rightAnchor;
            case 2:
                return this.owner.bottomAnchor;
            case 3:
                return this.owner.leftAnchor;
            case 4:
                return this.owner.topAnchor;
            default:
                throw new AssertionError(TypeNames.anchorTypeName(anchorType));
        }
    }

    public final boolean hasDependentConnection() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) hashSet) {
            // Returns true as soon as any dependent's counterpart anchor on its own widget is
            // already connected.
            if (anchor.getTargetAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean isValidConnection(ConstraintAnchor target) {
        boolean z;
        if (target == null) {
            return false;
        }
        int thisType = this.type;
        ConstraintWidget targetOwner = target.owner;
        int targetType = target.type;
        // Same-type links are allowed except for type 6, which needs a baseline on both widgets.
        if (targetType == thisType) {
            return thisType != 6 || (targetOwner.hasBaseline && this.owner.hasBaseline);
        }
        // Mixed types are decided by the ordinal of this anchor's type but compared against the
        // target's raw type value; a Guideline target also accepts type 8 for ordinals 1 and 3 and
        // type 9 for ordinals 2 and 4.
        switch (EnumOrdinals.ordinal(thisType)) {
            case 0:
            case 7:
            case 8:
                return false;
            case 1:
            case 3:
                boolean horizontal = targetType == 2 || targetType == 4;
                if (targetOwner instanceof Guideline) {
                    return horizontal || targetType == 8;
                }
                return horizontal;
            case 2:
            case 4:
                boolean vertical = targetType == 3 || targetType == 5;
                if (targetOwner instanceof Guideline) {
                    return vertical || targetType == 9;
                }
                return vertical;
            case 5:
                return (targetType == 2 || targetType == 4) ? false : true;
            case 6:
                if (targetType != 6 && targetType != 8 && targetType != 9) {
                    z = true;
                } else {
                    z = false;
                }
                return z;
            default:
                throw new AssertionError(TypeNames.anchorTypeName(thisType));
        }
    }

    public final void reset() {
        ConstraintAnchor oldTarget = this.target;
        if (oldTarget != null) {
            HashSet targetDependents = oldTarget.dependents;
            if (targetDependents != null) {
                targetDependents.remove(this);
                // Dropping the emptied set keeps the rule that null means no dependents.
                if (this.target.dependents.size() == 0) {
                    this.target.dependents = null;
                }
            }
        }
        // This anchor's own dependents set is discarded as well, and all margin state returns to
        // its defaults.
        this.dependents = null;
        this.target = null;
        this.resolvedMargin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.hasValue = false;
        this.margin = 0;
    }

    public final void ensureSolverVariable() {
        SolverVariable variable = this.solverVariable;
        // The variable is created once and afterwards reused by resetting it, so repeated solves
        // keep the same object.
        if (variable == null) {
            this.solverVariable = new SolverVariable(1);
        } else {
            variable.reset();
        }
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + TypeNames.anchorTypeName(this.type);
    }
}
