/*
 * Picks the share image address by comparing a fixed region string against the HeadCode constants.
 * For one region it also picks extra server addresses.
 */
package net.cylalix.app.eyu.utils;

public class productFlavorsStringAction {
    /**
     * Default share image address, kept when init() finds no match. Read it only after init() has
     * run to get the region's value.
     */
    public static String shareImageurl ="http://share.example/edu_messenger/styles/images/icon/ic_launcher.png";

    /**
     * 根据渠道包的不同改变不同的地址
     */
    public static void  init() {
        // Branches are tried in order and the first HeadCode constant equal to "zhejiang" wins.
        // Later constants with the same value are never reached.
        if("zhejiang".equals(HeadCode.HEADCODE_NINGXIA)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/ycz_logo.png";
            // Only this branch also overwrites the static HttpActions sound, relation and
            // statistics addresses. Every other branch changes shareImageurl alone.
            HttpActions.SOUND = "http://203.0.113.14:21002/";
            HttpActions.IM_RELATION = "http://203.0.113.14:23001/";
            HttpActions.IM_STATISTICS = "http://203.0.113.14:23002/";

         }else if("zhejiang".equals(HeadCode.HEADCODE_ZHEJIANG)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/zjedutimage.png";
        }else if("zhejiang".equals(HeadCode.HEADCODE_ZHEJIANG_STU)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/zjedusimage.png";
        }else if("zhejiang".equals(HeadCode.HEADCODE_NEIMENG)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/neimeng.png";
        }else if("zhejiang".equals(HeadCode.HEADCODE_XILING)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/xiling108.png";
        }else if("zhejiang".equals(HeadCode.HEADCODE_HENAN)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/henanLogo.jpg";
        }else if("zhejiang".equals(HeadCode.HEADCODE_ZHANGJIAKOU)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/zhangjiakouLogo.png";
        }else if ("zhejiang".equals(HeadCode.HEADCODE_XIANGYANG)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/xiangyang108.png";
        }else if ("zhejiang".equals(HeadCode.HEADCODE_KEQIAO)){
            shareImageurl = "http://share.example/edu_messenger/styles/images/icon/keqiao120.png";
         }

    }


}
