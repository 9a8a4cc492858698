/*
 * Extends Action with the ids, position and tag that place an action inside a linkage, and defines
 * when two outputs count as the same. equals picks one of three rules. The play command compares
 * the action and its actionName. Outputs tagged as group on both sides compare tag id, tag,
 * command, theme, four values and delay. All others compare the action, plus linkageOutputId when
 * both ids are set. hashCode leaves out uid and deviceId for group-tagged outputs and adds
 * actionName for the play command. index, itemId and outputType never take part.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

/**
 * 联动执行动作
 */
public class LinkageOutput extends Action implements Serializable {
    public static final transient String LINKAGEID = "linkageId";
    public static final transient String LINKAGEOUTPUTID = "linkageOutputId";
    public static final transient String OUTPUTTYPE = "outputType";

    public static final transient String OUTPUTTAG = "outPutTag";
    public static final transient String OUTPUTTAGID = "outPutTagId";
    public static final transient String THEMEID = "themeId";//群控主题id

    /**
     * These two codes apply to both outputType and outPutTag. equals and hashCode only test
     * outPutTag against LINKAGE_OUTPUT_GROUP.
     */
    public static final int LINKAGE_OUTPUT_NORMAL = 0;//普通联动
    public static final int LINKAGE_OUTPUT_GROUP = 1;//群控
    private static final long serialVersionUID = 2606479781999098375L;

    /**
     * Starting as "" means equals treats a new output as having no id and compares content only.
     */
    private String linkageOutputId = "";
    /**
     * 联动ID
     */
    private String linkageId;

    private int index;

    /**
     * 联动条目的id
     */
    private int itemId;

    /**
     * 0:为普通联动...
     * 1:群控联动
     */
    private int outputType;

    /**
     * 0：默认，
     * 1：分组统一控制的设备
     */
    private int outPutTag;

    public String getOutPutTagId() {
        return outPutTagId;
    }

    public void setOutPutTagId(String outPutTagId) {
        this.outPutTagId = outPutTagId;
    }

    /**
     * Compared with StringUtil.isEqual in isSameOutput, but not folded into hashCode.
     */
    private String outPutTagId;

    public int getIndex(){
        return index;
    }
    public void setIndex(int index){
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a LinkageOutput is handed to Action's equals.
        if(o instanceof LinkageOutput){
            LinkageOutput ouput2=(LinkageOutput)o;
            // This branch is chosen from this object's command alone, whatever command o carries.
            if("hope order play".equals(getCommand())){//联动播放
                boolean result = isActionEqual(this,ouput2)//判断联动是否相同
                        && StringUtil.isTextEqual(getActionName(),ouput2.getActionName());//判断联动歌单是否相同

                // Example: two play outputs with equal action and actionName but ids "a" and "b"
                // are unequal. If either id is "", they are equal.
                if(result&&!StringUtil.isEmpty(linkageOutputId)&&!StringUtil.isEmpty(ouput2.getLinkageOutputId())) {
                    result = result && linkageOutputId.equals(ouput2.getLinkageOutputId());//判断联动顺序是否相同
                }
                return result;
            }else if(getOutPutTag()==LinkageOutput.LINKAGE_OUTPUT_GROUP&&ouput2.getOutPutTag()==LinkageOutput.LINKAGE_OUTPUT_GROUP){
                return isSameOutput(this,ouput2);
            }else {
                // Example for this branch: ids "a" and "a" with matching actions are equal, and
                // "a" against "b" is not. "" against "b" falls back to isActionEqual alone.
                boolean result;
                //双方的其中一方id为空，就不比较id
                if(StringUtil.isEmpty(linkageOutputId)||StringUtil.isEmpty(ouput2.getLinkageOutputId())){
                    //没有id之前，比较结果
                    result=isActionEqual(this,ouput2);
                }else{
                  //有id之后,比较内容&&id
                  result=linkageOutputId.equals(ouput2.getLinkageOutputId())&&isActionEqual(this,ouput2);
                }

                return result;
            }
        }else {
            return super.equals(o);
        }
    }

    private boolean isSameOutput(LinkageOutput output1, LinkageOutput output2) {
        // Unlike the default branch, this ignores linkageOutputId, uid and deviceId. Group outputs
        // that differ only in device therefore match.
        if(output1==null&&output2==null){
            return true;
        }
        if(output1==null||output2==null){
            return false;
        }
        //如果主题id是相同的...
        return StringUtil.isEqual(output1.getOutPutTagId(), output2.getOutPutTagId())
                && output1.getOutPutTag() == output2.getOutPutTag()
                && StringUtil.isTextEqual(output1.getCommand(), output2.getCommand())
                && StringUtil.isTextEqual(output1.getThemeId(),output2.getThemeId())
                && output1.getValue1() == output2.getValue1()
                && output1.getValue2() == output2.getValue2()
                && output1.getValue3() == output2.getValue3()
                && output1.getValue4() == output2.getValue4()
                && output1.getDelayTime() == output2.getDelayTime();
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Group-tagged outputs skip uid and deviceId here, in line with isSameOutput, which does
        // not compare them.
        if(getOutPutTag()!=LinkageOutput.LINKAGE_OUTPUT_GROUP){
            hashCode = getHashCode(hashCode, getUid());
            hashCode = getHashCode(hashCode, getDeviceId());
        }
        hashCode = getHashCode(hashCode, getThemeId());
        hashCode = getHashCode(hashCode, getCommand());
        hashCode = getHashCode(hashCode, getValue1());
        hashCode = getHashCode(hashCode, getValue2());
        hashCode = getHashCode(hashCode, getValue3());
        hashCode = getHashCode(hashCode, getValue4());
        hashCode = getHashCode(hashCode, getDelayTime());
        // For the play command actionName is folded in, as in equals. linkageOutputId is left out
        // because equals ignores it when either id is empty.
        if("hope order play".equals(getCommand())){
            hashCode = getHashCode(hashCode, getActionName());//歌单
        }
        return hashCode;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public String getLinkageOutputId() {
        return linkageOutputId;
    }

    public void setLinkageOutputId(String linkageOutputId) {
        this.linkageOutputId = linkageOutputId;
    }

    public int getOutputType() {
        return outputType;
    }

    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }

    public int getOutPutTag() {
        return outPutTag;
    }

    public void setOutPutTag(int outPutTag) {
        this.outPutTag = outPutTag;
    }

    @Override
    public String toString() {
        return "LinkageOutput{" +
                "linkageOutputId='" + linkageOutputId + '\'' +
                ", linkageId='" + linkageId + '\'' +
                ", itemId=" + itemId +
                ", index=" + index +
                ", outputType=" + outputType +
                "} " + super.toString();
    }
}
