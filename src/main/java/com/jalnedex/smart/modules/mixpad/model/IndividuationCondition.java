/*
 * Pairs a linkage condition with its edit type; Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.jalnedex.smart.modules.mixpad.model;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.jalnedex.smart.modules.scene.model.LinkageOutputBean;

import lombok.Data;

@Data
public class IndividuationCondition {
    private LinkageOutputBean.EditType editType;
    private LinkageCondition condition;
}
