package com.zallavia.cloud.security.service.impl;

import com.zallavia.cloud.security.service.OAuthService;

import org.springframework.stereotype.Service;

/**
 * No member of the OAuth service is called here; SecurityController only holds one.
 */
@Service
public class OAuthServiceImpl implements OAuthService {
}
