/*
 * Builds a home screen in a RecyclerView where each row is one module from modulBeans, and the
 * row's module_key string picks one of five layouts. getItemViewType maps the key to a constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the row the list the
 * constructor received for that kind: banner pictures, new goods, hot goods, or the module itself
 * for the brand strip. Server image paths become full URLs by dropping their first character and
 * prefixing constanturl, and taps start activities with a page URL in the intent. When a brand in
 * the strip is tapped, its holder fetches that brand's goods with Volley and fills a grid inside
 * the same row once the reply arrives.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.DetailAndPagerActivity;
import com.obrivex.meidi.activity.NewProduceActivity;
import com.obrivex.meidi.activity.WenZhangActivity;
import com.obrivex.meidi.bean.BanderBean;
import com.obrivex.meidi.bean.BrandBean;
import com.obrivex.meidi.bean.GoodsBean;
import com.obrivex.meidi.bean.HotProduceBean;
import com.obrivex.meidi.utils.LogUtil;
import com.obrivex.meidi.view.HorizontalScrollViewAdapter;
import com.obrivex.meidi.view.MyHorizontalScrollView;
import com.obrivex.meidi.volley.VolleyManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.listener.OnLoadImageListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p/>
 * Describe recyclerView的适配器
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<BrandBean.DataBean> databeans;
    /**
     * Prefix for every image URL built here; the server path loses its first character and is
     * appended, so "./a.jpg" becomes constanturl + "/a.jpg".
     */
    String constanturl = "http://shop.example/webroot";
    private Context context;
    /**
     * Sets both the number of rows and each row's kind; getItemCount, getItemViewType and every
     * bind index into it by adapter position.
     */
    private List<GoodsBean.DatasBean.ModuleBean> modulBeans;
    /**
     * Data lists for the row kinds, stored as given and read again on every bind; any of them may
     * be null, and each setter handles null in its own way.
     */
    private List<BanderBean.DataBean> BanderBeandatas;
    private List<HotProduceBean.DataBean> newBeandatas;
    private List<HotProduceBean.DataBean> hotBeandatas;
    private List<BrandBean.DataBean> BrandBeandata;
    /**
     * Stored by setOnItemClickLitener.
     */
    private OnItemClickLitener mOnItemClickLitener;//添加点击事件
    public static final String action2 = "broadcastaction";

    /**
     * Only references are kept, so the row data is whatever these lists hold when a row is bound.
     */
    public RecyclerAdapter(Context mContext, List<GoodsBean.DatasBean.ModuleBean> modulBean, List<BrandBean.DataBean> databean, List<BanderBean.DataBean> banderBeandatas, List<HotProduceBean.DataBean> newBeandatas, List<HotProduceBean.DataBean> hotBeandatas, List<BrandBean.DataBean> brandBeandatas) {
        context = mContext;
        modulBeans = modulBean;
        databeans = databean;
        BanderBeandatas = banderBeandatas;
        this.newBeandatas = newBeandatas;
        this.hotBeandatas = hotBeandatas;
        BrandBeandata = brandBeandatas;
    }

    //定义模块标示
    private static final int topImgModule = 0;
    private static final int iconModule = 1;
    private static final int bannerModule = 2;
    private static final int newModule = 3;
    private static final int hotCateModule = 4;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view-type constant and layout names do not line up (iconModule inflates newmodule,
        // newModule inflates hotcatemodule), so a change to one mapping must be matched in
        // onBindViewHolder.
        View view = null;
        switch (viewType) {
            case topImgModule:
                // With a null root, View.inflate does not apply the layout's own root layout
                // parameters.
                view = View.inflate(context, R.layout.topimgmodule, null);
                break;
            case iconModule:
                view = View.inflate(context, R.layout.newmodule, null);

                break;
            case bannerModule:
                view = View.inflate(context, R.layout.producemodule, null);
                break;
            case newModule:
                view = View.inflate(context, R.layout.hotcatemodule, null);
                break;
            case hotCateModule:
                view = View.inflate(context, R.layout.hotgrideviewmodule, null);
                break;
        }
        // getItemViewType only returns 0 to 4, so one case always matches and view is never left
        // null.
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RecyclerItemViewHolder.
        RecyclerItemViewHolder myHolder = (RecyclerItemViewHolder) viewHolder;
        // The five checks test distinct constants, so at most one branch runs for a position.
        if (getItemViewType(position) == topImgModule) {
            myHolder.setData(BanderBeandatas);
            Log.e("TAG", "12121212121" + modulBeans.get(position).getModule_key());
        }
        if (getItemViewType(position) == iconModule) {
            // A null list returns before binding, so the row keeps the views as inflated or as a
            // previous bind left them.
            if (newBeandatas == null) {
                return;
            }
            myHolder.setNewData(newBeandatas);
            Log.e("TAG", "12121212121" + modulBeans.get(position).getModule_key());

        }
        if (getItemViewType(position) == bannerModule) {
            // hotBeandatas may be null here; setImageData then shows a fallback image in the first
            // slot only.
            myHolder.setImageData(hotBeandatas);
            Log.e("TAG", "12121212121" + modulBeans.get(position).getModule_key());

        }
        if (getItemViewType(position) == newModule) {
            // The module object is passed, but setImageBrandData fills the strip from
            // BrandBeandata.
            myHolder.setImageBrandData(modulBeans.get(position));
            Log.e("TAG", "12121212121" + modulBeans.get(position).getModule_key());

        }
        // The hot-category row gets no data from this method and shows its layout as inflated.
        if (getItemViewType(position) == hotCateModule) {
            Log.e("TAG", "sethotCateModule" + modulBeans.get(position).getModule_key());

        }
    }

    @Override
    public int getItemCount() {
        // One row per module, so getItemViewType and onBindViewHolder find each position in
        // modulBeans.
        return modulBeans == null ? 0 : modulBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at topImgModule, so a key matching none of the five strings, or a null key,
        // renders as the banner row.
        int itemViewType = 0;
        GoodsBean.DatasBean.ModuleBean listEntity = modulBeans.get(position);
        String type = listEntity.getModule_key();
        // Calling equals on the literal keeps a null module_key from throwing.
        if ("topImgModule".equals(type)) {
            itemViewType = topImgModule;
        } else if ("iconModule".equals(type)) {
            itemViewType = iconModule;
        } else if ("bannerModule".equals(type)) {
            itemViewType = bannerModule;
        } else if ("newModule".equals(type)) {
            itemViewType = newModule;
        } else if ("hotCateModule".equals(type)) {
            itemViewType = hotCateModule;
        }
        return itemViewType;
    }

    /**
     * One holder type serves all five layouts, so the constructor looks up every id and fields
     * whose id is absent from the inflated layout are null; only the setter that matches the row's
     * layout may be called. likelistBean and likeurl carry the brand grid's state between a tap,
     * the request and a later grid click.
     */
    class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private LinearLayout linearlayout;

        private final MyHorizontalScrollView id_horizontalScrollView;
        private final GridView gridview;
        private final ImageView img;
        private final TextView textnewPerson;
        private final TextView textnewPerson2;
        private final ImageView newPerson2;
        private final ImageView newPerson;
        private final TextView hottextnewPerson;
        private final TextView hottextnewPerson2;
        private final ImageView newPerson22;
        private final ImageView newPerson11;
        private final LinearLayout new_click;
        private final LinearLayout hot_click;
        private List<HotProduceBean.DataBean> likelistBean;
        private String likeurl;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner2);
            new_click = (LinearLayout) itemView.findViewById(R.id.new_click);
            hot_click = (LinearLayout) itemView.findViewById(R.id.hot_click);
            newPerson = (ImageView) itemView.findViewById(R.id.newPerson);
            textnewPerson = (TextView) itemView.findViewById(R.id.textnewPerson);
            textnewPerson2 = (TextView) itemView.findViewById(R.id.textnewPerson2);
            newPerson2 = (ImageView) itemView.findViewById(R.id.newPerson2);
            newPerson22 = (ImageView) itemView.findViewById(R.id.newPerson22);
            hottextnewPerson = (TextView) itemView.findViewById(R.id.hottextnewPerson);
            hottextnewPerson2 = (TextView) itemView.findViewById(R.id.hottextnewPerson2);
            newPerson11 = (ImageView) itemView.findViewById(R.id.newPerson11);
            linearlayout = (LinearLayout) itemView.findViewById(R.id.id_gallery);
            id_horizontalScrollView = (MyHorizontalScrollView) itemView.findViewById(R.id.id_horizontalScrollView);
            //4热销
            gridview = (GridView) itemView.findViewById(R.id.gridview);
            //5.通栏
            img = (ImageView) itemView.findViewById(R.id.imageceshi);
        }

        /**
         * 1.appbanner
         */
        public void setData(List<BanderBean.DataBean> BanderBeandatas) {
            // A null list skips all banner setup and leaves the banner as it was.
            if (BanderBeandatas != null) {
                // Both arrays have one slot per entry, so index i in each refers to the same
                // banner entry.
                String[] array = new String[BanderBeandatas.size()];
                String[] title = new String[BanderBeandatas.size()];
                for (int i = 0; i < BanderBeandatas.size(); i++) {
                    // Each banner_image must be at least one character long, or substring throws.
                    String uurl = BanderBeandatas.get(i).getBanner_image().substring(1, BanderBeandatas.get(i).getBanner_image().length());
                    String url = constanturl + uurl;
                    array[i] = url;
                    title[i] = BanderBeandatas.get(i).getBanner_id();
                }
                banner.setImages(array, new OnLoadImageListener() {
                    @Override
                    public void OnLoadImage(ImageView view, Object url) {
                        Glide.with(context).load(url).into(view);
                    }
                });
                banner.setImages(array, new OnLoadImageListener() {
                    @Override
                    public void OnLoadImage(ImageView view, Object url) {
                        Glide.with(context).load(url).into(view);
                    }
                });
                // Reading array[0] needs at least one banner entry.
                Log.e("TAG", "69696969696969" + array[0]);
                // The target page does not depend on the tapped slide; every slide opens the same
                // URL in DetailAndPagerActivity, and position is only shown in the toast.
                banner.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        //点击了第几张照片
                        //弹转到详情页面
                        Intent intent = new Intent(context, DetailAndPagerActivity.class);
                        String jumpurl = "http://hd.jumeiglobal.com/act/8-1-99197-plt_ht_z_zhijiangtehuizhuanchang_161123.html?from=all_null_index_zhengshi_banner_two&lo=3538&mat=102711&pos=normal_000";
                        intent.putExtra("url", jumpurl);
                        Log.e("TAG", "11" + jumpurl);
                        context.startActivity(intent);
                        Toast.makeText(context, "你点击了：" + position, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }


        /**
         * 2新品
         */
        public void setNewData(List<HotProduceBean.DataBean> moduleBean) {
            // Only indexes 0 and 1 have cases, so entries beyond the second are ignored, and with
            // one entry the second slot keeps its earlier content.
            for (int i = 0; i < moduleBean.size(); i++) {
                switch (i) {
                    case 0:
                        //将URL截取拼接功url
                        String uurl = moduleBean.get(i).getGoods_image().substring(1, moduleBean.get(i).getGoods_image().length());
                        String url = constanturl + uurl;

                        Glide.with(context).load(url).into(newPerson);
                        textnewPerson.setText(moduleBean.get(i).getGoods_name());
                        newPerson.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the list at tap time, building the detail URL from the
                                // first entry's goods_id and passing it as the "id" extra.
                                String url = "http://shop.example/index2/education.html?goods_id=" + moduleBean.get(0).getGoods_id();
                                Intent intent = new Intent(context, WenZhangActivity.class);
                                intent.putExtra("id", url);
                                context.startActivity(intent);

                            }
                        });
                        break;
                    case 1:
                        //将URL截取拼接功url
                        String uurl2 = moduleBean.get(i).getGoods_image().substring(1, moduleBean.get(i).getGoods_image().length());
                        String url2 = constanturl + uurl2;

                        Glide.with(context).load(url2).into(newPerson2);
                        textnewPerson2.setText(moduleBean.get(i).getGoods_name());
                        newPerson2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = "http://shop.example/index2/education.html?goods_id=" + moduleBean.get(1).getGoods_id();
                                Intent intent = new Intent(context, WenZhangActivity.class);
                                intent.putExtra("id", url);
                                context.startActivity(intent);

                            }
                        });
                        break;
                }
            }
            //点击新品传送到新品具体页面的页面
            new_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NewProduceActivity gets "hot" set to "New" and the first page of the
                    // new-goods list, ten items per page.
                    Intent intent = new Intent(context, NewProduceActivity.class);
                    intent.putExtra("hot", "New");
                    intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/PushNewGoodsList&page=1&pageSize=10");

                    context.startActivity(intent);
                    Toast.makeText(context, "你点击了：", Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * 3热销Banner
         */
        public void setImageData(List<HotProduceBean.DataBean> hotBeandatas) {
            // The loop is fixed at two passes, so a non-null hotBeandatas needs at least two
            // entries or get(1) throws.
            for (int i = 0; i < 2; i++) {
                switch (i) {
                    case 0:
                        //将URL截取拼接功url
                        String url;
                        // A null list shows the fallback image in the first slot.
                        if (hotBeandatas == null) {
                            url = "http://7xjir4.com2.z0.glb.qiniucdn.com/FjuqPUGNpfzAFRpUrI2XQQnJeFPX";

                        } else {
                            String uurl = hotBeandatas.get(i).getGoods_image().substring(1, hotBeandatas.get(i).getGoods_image().length());
                            url = constanturl + uurl;

                        }

                        Glide.with(context).load(url).into(newPerson11);
                        // With a null list this return ends the whole method after the first
                        // image, so the texts, listeners and second slot are not set.
                        if (hotBeandatas == null) {
                            return;
                        }
                        hottextnewPerson.setText(hotBeandatas.get(i).getGoods_name());
                        // The header opens NewProduceActivity with "hot" set to "hot" and the
                        // first ten items of the hot-goods list.
                        hot_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewProduceActivity.class);
                                intent.putExtra("hot", "hot");
                                intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/HotGoodsList&page=1&pageSize=10");

                                context.startActivity(intent);
                            }
                        });


                        newPerson11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looks up the first entry's goods_id when tapped, not when bound.
                                String url = "http://shop.example/index2/education.html?goods_id=" + hotBeandatas.get(0).getGoods_id();
                                Intent intent = new Intent(context, WenZhangActivity.class);
                                intent.putExtra("id", url);
                                context.startActivity(intent);

                            }
                        });

                        break;
                    case 1:
                        //将URL截取拼接功url
                        String url2;
                        if (hotBeandatas == null) {
                            url2 = "http://7xjir4.com2.z0.glb.qiniucdn.com/FjuqPUGNpfzAFRpUrI2XQQnJeFPX";

                        } else {
                            String uur2l = hotBeandatas.get(i).getGoods_image().substring(1, hotBeandatas.get(i).getGoods_image().length());
                            url2 = constanturl + uur2l;
                        }

                        // Reached only with a non-null list, since a null one returned in the
                        // first pass, so the fallback branch above does not run in practice.
                        Glide.with(context).load(url2).into(newPerson22);
                        if (hotBeandatas != null) {
                            hottextnewPerson2.setText(hotBeandatas.get(i).getGoods_name());
                            newPerson22.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = "http://shop.example/index2/education.html?goods_id=" + hotBeandatas.get(1).getGoods_id();
                                    Intent intent = new Intent(context, WenZhangActivity.class);
                                    intent.putExtra("id", url);
                                    context.startActivity(intent);

                                }
                            });
                            break;
                        } else {
                            // Ends the method; this is also the last pass of the loop.
                            return;
                        }

                }
            }
        }

        /**
         * 4.品牌
         */
        public void setImageBrandData(GoodsBean.DatasBean.ModuleBean moduleBean) {
            // The moduleBean parameter is not read; the strip's items come from BrandBeandata
            // through HorizontalScrollViewAdapter.
            final LayoutInflater mInflater = LayoutInflater.from(context);
            // 初始化展示的数据
            final ArrayList<Integer> mDatas = new ArrayList<Integer>(
                    Arrays.asList(R.drawable.a, R.drawable.b,
                            R.drawable.c, R.drawable.d, R.drawable.e,
                            R.drawable.f, R.drawable.g, R.drawable.h,
                            R.drawable.l));
            HorizontalScrollViewAdapter mAdapter = new HorizontalScrollViewAdapter(context, BrandBeandata);
            id_horizontalScrollView
                    .setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener() {
                        @Override
                        public void onCurrentImgChanged(int position,
                                                        View viewIndicator) {
                        }
                    });
            // Tapping item position p asks for brand_id p + 1; the third item (position 2)
            // requests brand_id=3, page 1, two goods per page.
            id_horizontalScrollView
                    .setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            int id = position + 1;
                            String likeurl2 = "http://shop.example/webroot/index.php?r=jkproduct/brandgoodslist&brand_id=";
                            String likeurl3 = "&page=1&pageSize=2";
                            // likeurl must be written before getDataFromlikeIntent, which reads
                            // the field when building the request.
                            likeurl = likeurl2 + id + likeurl3;
                            getDataFromlikeIntent();
                            // The tapped item gets a partly transparent tint, since the first two
                            // hex digits are alpha; items tapped earlier keep theirs.
                            view.setBackgroundColor(Color.parseColor("#AA024DA4"));
                        }
                    });
            // Listeners are attached before initDatas hands the strip its adapter.
            id_horizontalScrollView.initDatas(mAdapter);

        }

        private void getDataFromlikeIntent() {
            // Volley delivers both callbacks on the main thread, so processdata2 can touch the
            // grid's views directly.
            StringRequest request = new StringRequest(Request.Method.GET, likeurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    LogUtil.e("使用Volley联网请求成功==" + result);
                    Log.e("TAG", "\"使用Volley联网请求成功==\"" + result);
                    //使用gridview视图
                    processdata2(result);
                    Log.e("TAG", "33333333333333333333333333333333333333333333333");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", "\"使用Volley联网请求失败==\"" + volleyError);
                }
            }) {
                //重写里面的解析方法
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    Response<String> response1;
                    try {
                        String parsed = new String(response.data, "UTF-8");
                        response1 = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        response1 = super.parseNetworkResponse(response);
                    }
                    return response1;
                }
            };
            // The request runs asynchronously; the grid is filled later in onResponse, and a
            // failure only logs, leaving the grid unchanged.
            VolleyManager.getRequestQueue().add(request);
        }

        /**
         * Parses the reply, stores the goods in likelistBean and then shows them in the grid or
         * hides it.
         */
        private void processdata2(String result) {
            //解析
            HotProduceBean likeData = parsedJson2(result);
            likelistBean = likeData == null ? null : likeData.getData();
            // A body that is not such an object, or a missing or empty data array, hides the grid
            // instead of leaving stale items visible.
            if (likelistBean == null || likelistBean.size() == 0) {
                gridview.setVisibility(View.GONE);
            } else {
                gridview.setVisibility(View.VISIBLE);
                //设置数据适配器
                MyGridViewAdapter adapter = new MyGridViewAdapter(context, likelistBean);
                gridview.setAdapter(adapter);
                Log.e("TAG", "我是gridView的适配器");
                //点击事件
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //跳往文章页面
                        //跳转到详情页
                        String url = "http://shop.example/index2/education.html?goods_id=" + likelistBean.get(position).getGoods_id();
                        Intent intent = new Intent(context, WenZhangActivity.class);
                        intent.putExtra("id", url);
                        context.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Malformed JSON is caught and returned as null, which processdata2 treats like an empty
         * list.
         */
        private HotProduceBean parsedJson2(String json2) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(json2, HotProduceBean.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

        /**
         * 5.热门分类
         */
        public void sethotCateModule(final GoodsBean.DatasBean.ModuleBean moduleBean, final int position) {

            // Each pass loads the same fixed URL into the one img view, so the row shows that
            // single image when data has entries and nothing when it is empty.
            for (int i = 0; i < moduleBean.getData().size(); i++) {
                String url = "http://7xjir4.com2.z0.glb.qiniucdn.com/FjuqPUGNpfzAFRpUrI2XQQnJeFPX";
                Glide.with(context).load(url).into(img);
            }
        }
    }

    /**
     * Callback type accepted by setOnItemClickLitener, taking the clicked view and its position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
