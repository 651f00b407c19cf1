package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

class CategoryProductList : PlainActivity("新品查询")

class CollectListActivity : PlainActivity("收藏商品")

class DirectProductActivity : PlainActivity("厂商直送")

class ShortageGoodsActivity : PlainActivity("缺货商品")

class StockCheckActivity : PlainActivity("库存查询")
