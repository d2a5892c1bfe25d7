/*
 * Lists a fixed set of article entries and opens the tapped one in WebActivity. onCreate builds
 * the list, gives it to InfoAdapter and attaches the adapter to a vertical RecyclerView. A click
 * then reads the entry back from the adapter by position and passes its url along.
 */
package com.torbemex.sleepbible

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbemex.sleepbible.adapter.InfoAdapter
import com.torbemex.sleepbible.databinding.FragmentInfoBinding
import com.torbemex.sleepbible.entity.InfoEntity

class InfoActivity : AppCompatActivity() {

    private lateinit var binding: FragmentInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Entries are added as (title, url) pairs, and the order they are added here is the order
        // they appear on screen.
        val list = arrayListOf<InfoEntity>()
        list.add(InfoEntity("夏天失眠更严重了？湘雅医学博士教你正确应对，一觉睡到大天亮!", "https://mp.weixin.qq.com/s/0GI8xajUVKXVsDdt_k6cnw"))
        list.add(InfoEntity("凌晨经常“自然醒”？夏天老失眠的人，一定要多吃这4种食物~", "https://mp.weixin.qq.com/s/NNyFZtrtdg70yScKIrBa7g"))
        list.add(InfoEntity("这三个时辰一定要睡觉，否则一身病！快转发给家里人！", "https://mp.weixin.qq.com/s/N5wxPQZaq2ihFmX2JK4XuQ"))
        list.add(InfoEntity("肽对失眠的作用！", "https://mp.weixin.qq.com/s/wg1Umh3E42yuw0zZv37fZw"))
        list.add(InfoEntity("优质的睡眠，真的能延长生命吗？", "https://mp.weixin.qq.com/s/WksoxU-UfD9DzTqym0F67g"))
        list.add(InfoEntity("赵谋明教授受邀参加第五届生物活性肽健康产品论坛", "https://mp.weixin.qq.com/s/qnF53RSDOQtkoOUM0mym6A"))
        list.add(InfoEntity("恭喜华南理工大学赵谋明教授入选全球科学家排名！", "https://mp.weixin.qq.com/s/zI_CH44tu2ZlzZ3Cg3OV8g"))
        list.add(InfoEntity("卫生部终于认可了：营养保健对疾病有治疗作用！肽是特殊的医疗用途配方食品！", "https://mp.weixin.qq.com/s/jxfekeS7bHDqfGmTIPvjrQ"))
        list.add(InfoEntity("还在对肽有疑问吗？看看北京卫视新闻频道《品质生活》栏目怎么说肽的！", "https://mp.weixin.qq.com/s/gd2Gn8i4_mKrR1lalxP9Ag"))
        list.add(InfoEntity("科研人生-赵谋明教授的科研之路", "https://mp.weixin.qq.com/s/V9r-Ku35lIBg9zDJkDm2Xg"))
        val adapter = InfoAdapter()
        adapter.setNewInstance(list)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter

        // The position comes from the adapter, so it indexes the same list passed to
        // setNewInstance. Only the "url" extra is sent, so WebActivity's title view is set from a
        // null "title" extra.
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", adapter.getItem(position).url)
            startActivity(intent)
        }

        binding.ivBack.setOnClickListener { finish() }
    }

}
