package com.zenrolix.kangwu.im.filter;

import com.zenrolix.kangwu.entity.Contact;

import java.io.Serializable;

/**
 * 好友过滤器
 */
public interface ContactFilter extends Serializable {
    /**
     * 过滤规则,实现类如果accept返回true,那么对应的好友将被过滤
     */
    public boolean accept(Contact contact);
}
