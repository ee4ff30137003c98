/*
 * Holds a mutable pair of integers, an action kind and a target id, which the strategy handlers
 * read and branch on.
 */
package com.callador.worldwarII.ai.model;

public class ActionKey {
    private int kind;
    private int targetId;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
