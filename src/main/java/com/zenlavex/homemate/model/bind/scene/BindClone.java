/*
 * Wraps a SceneBind, LinkageOutput or LinkageCondition so that list operations such as retainAll
 * and removeAll compare items by their id, not by the wrapped object's own equals. Any other
 * wrapped type falls back to identity of the wrapper.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.SceneBind;

/**
 * @see com.zenlavex.homemate.bo.SceneBind
 * @see com.zenlavex.homemate.bo.LinkageCondition
 * @see com.zenlavex.homemate.bo.LinkageOutput
 */
public class BindClone<T> {
    private T t;

    private BindClone() {
    }

    public BindClone(T t) {
        // Null is rejected so that equals and toString can dereference t without a check.
        if (t == null) {
            throw new IllegalArgumentException("T in BindClone can not be null");
        }
        this.t = t;
    }

    public T getT() {
        return t;
    }

    @Override
    public boolean equals(Object o) {
        // Both wrappers must hold the same type, and this side's id must be non-null. Otherwise
        // the cast or the equals call throws.
        if (o instanceof BindClone) {
            if (t instanceof SceneBind) {
                SceneBind sBindA = (SceneBind) t;
                BindClone sBindB = (BindClone) o;
                return sBindA.getSceneBindId().equals(((SceneBind) sBindB.getT())
                        .getSceneBindId());
            } else if (t instanceof LinkageOutput) {
                LinkageOutput sBindA = (LinkageOutput) t;
                BindClone sBindB = (BindClone) o;
                return sBindA.getLinkageOutputId().equals(((LinkageOutput) sBindB.getT())
                        .getLinkageOutputId());
            } else if (t instanceof LinkageCondition) {
                LinkageCondition sBindA = (LinkageCondition) t;
                BindClone sBindB = (BindClone) o;
                return sBindA.getLinkageConditionId().equals(((LinkageCondition) sBindB.getT())
                        .getLinkageConditionId());
            }
        }
        // Any other wrapped type, or an object that is not a wrapper, is compared by identity.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Identity-based, so two wrappers with the same id hash differently. The list operations
        // that use this class rely on equals only.
        return super.hashCode();
    }

    @Override
    public String toString() {
        return t.toString();
    }

}
