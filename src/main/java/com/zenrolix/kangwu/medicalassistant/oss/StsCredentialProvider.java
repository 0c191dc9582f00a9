/*
 * Supplies the OSS SDK with credentials taken from one STS token fixed at construction.
 */
package com.zenrolix.kangwu.medicalassistant.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.zenrolix.kangwu.medicalassistant.entity.AliOssStsToken;

public class StsCredentialProvider extends OSSFederationCredentialProvider {
    private AliOssStsToken token;

    public StsCredentialProvider(AliOssStsToken token) {
        this.token = token;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(
            token.getAccessKeyId(),
            token.getAccessKeySecret(),
            token.getSecurityToken(),
            token.getExpiration());
    }
}
