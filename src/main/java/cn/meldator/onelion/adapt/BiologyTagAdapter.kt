/*
 * Supplies biology tags and shows them in a list. Two parallel id lists drive getBiologyTags and
 * getAncientBiologyTags, which pair each id with localized name and description strings looked up
 * by list position. biologyTags and ancientBiologyTags hold the same ids in the same order, with
 * built-in Chinese text. BiologyTagAdapter renders any of these lists, recycling row views through
 * a tagged ViewHolder and hiding the description when it is empty.
 */
package cn.meldator.onelion.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import res.LayoutIds
import res.ViewIds

class BiologyTagAdapter(
    private val context: Context,
    private val dataList: List<BiologyTag>,
) : BaseAdapter() {

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    /**
     * Position doubles as id, so ids are not stable across changes to dataList.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = dataList[position]
        val holder: ViewHolder
        val view =
            if (convertView == null) {
                // Views are looked up once per inflated row and kept in the holder, so recycled
                // rows skip findViewById.
                LayoutInflater.from(context).inflate(LayoutIds.biologyTagItem, null).also {
                    holder = ViewHolder()
                    holder.tagName = it.findViewById(ViewIds.tagName)
                    holder.tagDescription = it.findViewById(ViewIds.tagDescription)
                    it.tag = holder
                }
            } else {
                // The adapter intentionally creates ViewHolder instances only.
                (convertView.tag as ViewHolder).also { holder = it }
                convertView
            }
        holder.tagName?.text = item.name
        // Both branches set visibility because a recycled row may still carry the state of a
        // previous item. An empty description collapses the view with GONE so it takes no space;
        // this includes the empty fallback from a missing resource.
        if (item.description.isNotEmpty()) {
            holder.tagDescription?.visibility = View.VISIBLE
            holder.tagDescription?.text = item.description
        } else {
            holder.tagDescription?.visibility = View.GONE
        }
        return view
    }

    /**
     * Fields stay null if the layout lacks the matching id, and getView then skips them through
     * the ?. calls.
     */
    class ViewHolder {
        var tagName: TextView? = null
        var tagDescription: TextView? = null
    }
}

/**
 * Order matters: entry i is paired with the string resources biology_tag_modern_i_name and
 * biology_tag_modern_i_desc, so inserting or reordering ids shifts which text each id gets.
 */
private val modernBiologyTagIds = listOf(
    "2433399", "5219420", "2440012", "2436350", "9724339",
    "2433695", "2433376", "2494860", "5219533", "2289991",
    "2266024", "5219654", "2432042", "2433451", "2289331",
    "2481661", "5289", "5789510", "2470854", "2417522",
    "5406695", "2560562", "3450915", "14"
)

/**
 * Same positional pairing as the modern list, using the biology_tag_ancient_ prefix.
 */
private val ancientBiologyTagIds = listOf(
    "19100", "14505", "7369", "175806", "421176",
    "77132", "138747", "36402", "36454", "36543",
    "54833", "38862", "38669", "38564", "38598",
    "38798","38798","38544","39240",
    "46027","41079","43616","348095","137174"
)

/**
 * Resolves resources by name at runtime. getIdentifier returns 0 when no such string exists, and
 * the tag then gets an empty name or description instead of throwing. For example, index 2 looks
 * up biology_tag_modern_2_name and biology_tag_modern_2_desc and attaches id 2440012.
 */
fun getBiologyTags(context: Context): List<BiologyTag> {
    return modernBiologyTagIds.mapIndexed { index, id ->
        val nameIndex = context.resources.getIdentifier("biology_tag_modern_${index}_name", "string", context.packageName)
        val descIndex = context.resources.getIdentifier("biology_tag_modern_${index}_desc", "string", context.packageName)
        BiologyTag(
            if (nameIndex != 0) context.getString(nameIndex) else "",
            if (descIndex != 0) context.getString(descIndex) else "",
            id
        )
    }
}

/**
 * Mirrors getBiologyTags for the ancient id list; each call rebuilds the list and repeats the
 * lookups.
 */
fun getAncientBiologyTags(context: Context): List<BiologyTag> {
    return ancientBiologyTagIds.mapIndexed { index, id ->
        val nameIndex = context.resources.getIdentifier("biology_tag_ancient_${index}_name", "string", context.packageName)
        val descIndex = context.resources.getIdentifier("biology_tag_ancient_${index}_desc", "string", context.packageName)
        BiologyTag(
            if (nameIndex != 0) context.getString(nameIndex) else "",
            if (descIndex != 0) context.getString(descIndex) else "",
            id
        )
    }
}

/**
 * Hardcoded counterpart of getBiologyTags with fixed Chinese text. Its ids match
 * modernBiologyTagIds entry for entry, so keep both lists in step when editing.
 */
val biologyTags = listOf(
    BiologyTag("大熊猫", "中国国宝，全球生物保护运动的旗舰与象征", "2433399"),
    BiologyTag("东北虎", "最大的猫科动物，森林顶级掠食者，威严与力量的化身", "5219420"),
    BiologyTag("考拉", "澳大利亚萌物，以桉树叶为生，每天睡眠长达20小时", "2440012"),
    BiologyTag("树懒", "极致慢生活的代表，身上共生着独特的藻类，形成一个微型生态系统", "2436350"),
    BiologyTag("箭毒蛙", "雨林中的宝石，体色极度艳丽，皮肤分泌物含有剧毒，曾被土著用于制作毒镖", "9724339"),
    BiologyTag("蜜獾", "无所畏惧的网红，因其凶猛好斗、皮糙肉厚而闻名", "2433695"),
    BiologyTag("鸭嘴兽", "哺乳动物中的活化石，卵生、哺乳、带毒刺，颠覆了对哺乳动物的认知", "2433376"),
    BiologyTag("天堂鸟", "鸟类中的舞林高手，雄鸟拥有绚丽羽毛和极其复杂华丽的求偶舞蹈", "2494860"),
    BiologyTag("倭黑猩猩", "最接近人类的近亲之一，以高度社会化和用和平方式解决冲突而著称", "5219533"),
    BiologyTag("大王酸浆鱿", "深海巨怪，拥有动物界最大的眼睛，是抹香鲸的终极对手", "2289991"),
    BiologyTag("灯塔水母", "理论上永生的生物，在受伤或饥饿时可以逆生长，返老还童", "2266024"),
    BiologyTag("裸鼹鼠", "哺乳动物中的异类：冷血sai h、抗癌、无痛感、像昆虫一样社会分工", "5219654"),
    BiologyTag("洞螈", "人鱼原型，能在完全黑暗的洞穴中存活超过100年，几乎不动", "2432042"),
    BiologyTag("北极熊", "气候变化的指示物种，依赖海冰生存，其生存状况牵动人心", "2433451"),
    BiologyTag("蓝环章鱼", "无脊椎动物中的智慧天花板，拥有强大的学习能力、伪装能力和工具使用能力", "2289331"),
    BiologyTag("帝企鹅", "皇帝企鹅,是企鹅家族中个体最大的物种,唯一一种在南极洲的冬季进行繁殖的企鹅", "2481661"),
    BiologyTag("蜂鸟", "会悬停的飞行宝石，新陈代谢极快，是唯一能向后飞的鸟类", "5289"),
    BiologyTag("莽山原矛头蝮", "高效致命的伏击大师，拥有热感应坑器和复杂的毒液", "5789510"),
    BiologyTag("科莫多巨蜥", "现存最大的蜥蜴，唾液中含有多种致命细菌，是顶级的岛屿掠食者", "2470854"),
    BiologyTag("鲸鲨", "海洋中温柔的巨人，世界上最大的鱼类，滤食性，性格温和", "2417522"),
    BiologyTag("猴面包树", "树干极其粗壮，马达加斯加的猴面包树大道是其标志性景观", "5406695"),
    BiologyTag("冬虫夏草", "名贵中药材，由真菌寄生昆虫幼虫形成，在生态和经济学上都具有特殊地位", "2560562"),
    BiologyTag("僵尸真菌", "自然界的傀儡大师，能控制蚂蚁等昆虫的行为，使其成为真菌传播的工具", "3450915"),
    BiologyTag("水熊虫", "地球最强生存者，能在外太空、极端温度、高压和辐射下进入隐生状态", "14")
)

/**
 * Hardcoded counterpart of getAncientBiologyTags; its ids match ancientBiologyTagIds in order, so
 * changes belong in both lists.
 */
val ancientBiologyTags = listOf(
    BiologyTag("三叶虫", "古生代的海洋霸主，外壳化石极其常见，种类繁多，是标志性化石", "19100"),
    BiologyTag("菊石", "螺旋形的头足类动物，与现在的章鱼、乌贼是亲戚，其化石对划分地质年代至关重要", "14505"),
    BiologyTag("奇虾", "寒武纪的顶级掠食者，体型巨大，是寒武纪生命大爆发的明星物种", "7369"),
    BiologyTag("巨脉蜻蜓", "石炭纪的巨型昆虫，翼展可达70厘米，代表了地球高氧时代的巨型昆虫时代", "175806"),
    BiologyTag("邓氏鱼", "泥盆纪的巨型盾皮鱼，头部犹如钢铁头盔，拥有已知生物中最强的咬合力之一", "421176"),
    BiologyTag("提塔利克鱼", "著名的鱼石过渡化石，是鱼类向两栖类演化的关键证据", "77132"),
    BiologyTag("翼龙", "第一种真正飞向蓝天的脊椎动物，与恐龙生活在同一时代，但不是恐龙", "138747"),
    BiologyTag("沧龙", "白垩纪晚期海洋中的顶级掠食者，由陆地蜥蜴演化而来，体型巨大，凶猛无比", "36402"),
    BiologyTag("蛇颈龙", "长颈海洋爬行动物的代表，拥有极其修长的脖子和流畅的身体", "36454"),
    BiologyTag("鱼龙", "外形高度趋同于现代海豚的海洋爬行动物，是典型的趋同演化例子", "36543"),
    BiologyTag("霸王龙", "毫无争议的恐龙之王，顶级掠食者的代名词，文化和科学意义都极高", "54833"),
    BiologyTag("三角龙", "最著名的角龙类，拥有标志性的三只角和巨大的颈盾，是霸王龙的经典对手", "38862"),
    BiologyTag("梁龙", "巨型蜥脚类恐龙的代名词，巨大的体型和长颈是它们永恒的标签", "38669"),
    BiologyTag("伶盗龙", "体型虽不大，但被认为是敏捷聪明的群居猎手", "38564"),
    BiologyTag("棘龙", "目前已知最大的肉食性恐龙，半水生生活，背部的帆是其独特标志", "38598"),
    BiologyTag("剑龙", "背上有两排巨大的骨板，尾巴长有尖刺，是最容易辨认的恐龙之一", "38798"),
    BiologyTag("甲龙", "身披厚重骨甲、尾巴带有一个骨锤的坦克恐龙", "38798"),
    BiologyTag("似鸟龙", "外形酷似鸵鸟的恐龙，是恐龙与鸟类之间联系的重要体现", "38544"),
    BiologyTag("始祖鸟", "最著名的早期鸟类化石，保留了许多恐龙特征（如牙齿和长尾），是爬行类向鸟类演化的关键证据", "39240"),
    BiologyTag("猛犸象", "冰河时代的象征，身披长毛，因气候变迁和人类捕猎而灭绝，保存有大量冷冻标本", "46027"),
    BiologyTag("剑齿虎", "以其上颌超长的犬齿闻名，是掠食者演化的经典案例，常与猛犸象共存于冰河时期", "41079"),
    BiologyTag("大地懒", "体型巨大的地懒，可直立行走，是更新世美洲大陆的标志性巨型动物之一", "43616"),
    BiologyTag("巨犀", "历史上最大的陆地哺乳动物，体型远超现代大象，生活于亚洲的森林中", "348095"),
    BiologyTag("阿根廷巨鹰", "史上最大的飞鸟之一，翼展可达7米，是天空中的滑翔巨兽，常被比作翼手龙再世", "137174")
)
