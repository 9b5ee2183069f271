// Stand-in for TinyPinyin's Chinese city lexicon (com.github.promeg.tinypinyin.lexicons.android.cncity),
// written from the app's callers: place names whose characters are read otherwise than usual.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The context passed to getInstance is ignored and only this short fixed list of place names is
 * known, whereas the library's city lexicon is read from its word file through the context and
 * covers far more names.
 */
public final class CnCityDict implements PinyinDict {
    private static final String[] ENTRIES = {
            "重庆 CHONG QING", "长沙 CHANG SHA", "长春 CHANG CHUN", "长治 CHANG ZHI", "长安 CHANG AN",
            "厦门 XIA MEN", "蚌埠 BENG BU", "六安 LU AN", "六合 LU HE", "丽水 LI SHUI", "乐山 LE SHAN",
            "乐清 YUE QING", "台州 TAI ZHOU", "亳州 BO ZHOU", "番禺 PAN YU", "东莞 DONG GUAN",
            "莘县 SHEN XIAN", "涡阳 GUO YANG", "单县 SHAN XIAN", "曲阜 QU FU", "铅山 YAN SHAN",
            "洪洞 HONG TONG", "济南 JI NAN", "济宁 JI NING", "尉氏 WEI SHI", "蔚县 YU XIAN",
            "朝阳 CHAO YANG", "句容 JU RONG", "华山 HUA SHAN", "都江堰 DU JIANG YAN", "成都 CHENG DU",
            "宿州 SU ZHOU", "宿迁 SU QIAN", "西藏 XI ZANG", "茌平 CHI PING", "大厂 DA CHANG",
            "会同 HUI TONG", "筠连 JUN LIAN", "黄陂 HUANG PI", "监利 JIAN LI", "繁峙 FAN SHI",
    };

    private static CnCityDict instance;

    private final Map<String, String[]> words = new HashMap<>();

    private CnCityDict() {
        for (String entry : ENTRIES) {
            int space = entry.indexOf(' ');
            words.put(entry.substring(0, space), entry.substring(space + 1).split(" "));
        }
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return words.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return words.get(word);
    }
}
