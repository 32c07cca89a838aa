// Stand-in for Tencent IM SDK 4.x TIMGroupAddOpt: whether others may be added to a group.
package com.tencent.imsdk;

public enum TIMGroupAddOpt {
    TIM_GROUP_ADD_FORBID, TIM_GROUP_ADD_AUTH, TIM_GROUP_ADD_ANY
}
