package com.zenrolix.kangwu.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Arouter 登录服务接口
 */
public interface LoginService extends IProvider {

}
