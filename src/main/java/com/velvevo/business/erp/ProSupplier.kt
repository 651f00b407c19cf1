package com.velvevo.business.erp

class ProSupplier
