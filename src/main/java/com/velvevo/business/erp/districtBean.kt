package com.velvevo.business.erp

class districtBean
