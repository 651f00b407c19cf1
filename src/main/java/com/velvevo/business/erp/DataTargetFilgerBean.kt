package com.velvevo.business.erp

class DataTargetFilgerBean
