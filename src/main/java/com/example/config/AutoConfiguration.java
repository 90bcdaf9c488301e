/*
 * Registers one default RedisUtils, MongoUtils and MessageUtils bean. Spring skips each factory
 * method when the context already holds a bean of that type, so an application can supply its own
 * instance instead.
 */
package com.example.config;

import com.example.utils.MessageUtils;
import com.example.utils.MongoUtils;
import com.example.utils.RedisUtils;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties
public class AutoConfiguration {

    @ConditionalOnMissingBean
    @Bean
    public RedisUtils redisUtils() {
        return new RedisUtils();
    }

    @ConditionalOnMissingBean
    @Bean
    public MongoUtils mongoUtils() {
        return new MongoUtils();
    }

    @ConditionalOnMissingBean
    @Bean
    public MessageUtils messageUtils(){ return new MessageUtils(); }

}
