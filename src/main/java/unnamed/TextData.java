/*
 * Holds fixed in-game text: the labels for two buttons, the item list and short tip lines. Each
 * itemTexts row has four strings: a name, a description and two numbers stored as strings, so
 * callers must parse the last two before using them as numbers.
 */
package unnamed;

public final class TextData
{
    public static final String[] buttonLabels =
    {
        "确定",
        "退出"
    };

    /**
     * Rows are read by index, so their order matters, and a new item needs all four strings to
     * keep the row layout.
     */
    public static final String[][] itemTexts =
    {
        {
            "死亡凝视",
            "传说冥神用来惩罚那些背叛他的人,被注视的人回被禁锢,无法感知外面的世界,永远沉睡与无边的黑暗之中。.",
            "8000",
            "4"
        },
        {
            "燃烧的眼球",
            "用来开启冥神宝藏的门卡,三个才能开启一次,制作材料不详.",
            "600",
            "99"
        },
        {
            "必杀扩展槽",
            "购买后增加一个必杀技能点.",
            "5000",
            "8"
        },
        {
            "SW档力槽",
            "购买后增加一个特殊技能点.",
            "4000",
            "12"
        }
    };

    public static final String[] tipTexts =
    {
        "为了荣耀.",
        "让圣光照满这世间万物吧",
        "以神的名义,进化你们!",
        "我为服务信徒而生.",
        "穿越孩子们,穿越,直到光明!",
        "天罚的时代降临了!",
        "让圣光淹没一切邪恶吧",
        "邪恶的生命,终结吧~~"
    };

    static
    {
        // Pickup names and descriptions; built here but never stored
        String[][] pickupTexts =
        {
            {
                "死亡凝视图标",
                "吃掉后增加一个咕噜咕噜 最大是四个"
            },
            {
                "散弹图标",
                "吃掉后增加该类型子弹,如果已有自动叠加效果,最大为3个."
            },
            {
                "激光图标",
                "吃掉后增加该类型子弹,如果已有自动叠加效果,最大为3个."
            },
            {
                "声纳图标",
                "吃掉后增加该类型子弹,如果已有自动叠加效果,最大为3个."
            },
            {
                "导弹图标",
                "吃掉后增加一个必杀."
            },
            {
                "速度图标",
                "吃掉后增加速度,满值为4个."
            },
            {
                "自爆图标",
                "吃掉后同屏类飞机全部自爆,除去BOSS类机体."
            },
            {
                "冥神项链",
                "吃掉后抵御4次攻击"
            },
            {
                "燃烧的眼球图标",
                "吃掉后增加四叶草数量,最大99个."
            },
            {
                "电磁卡图标",
                "吃掉后加满档"
            },
            {
                "急救包图标",
                "吃掉后恢复一定血量"
            }
        };
    }
}
