/*
 * Checks that the library's auto-configuration yields RedisUtils, MongoUtils and MessageUtils
 * beans. The first test does a full Spring Boot start of the example host application. The second
 * loads only AutoConfiguration in an ApplicationContextRunner to show that a RedisUtils bean the
 * application registers itself takes the place of the library's.
 */
package com.example.config;

import static org.assertj.core.api.Assertions.assertThat;

import com.example.utils.MessageUtils;
import com.example.utils.MongoUtils;
import com.example.utils.RedisUtils;

import example.ExampleApplication;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ConfigurableApplicationContext;

class AutoConfigurationTest {

    @Test
    void applicationGetsAllThreeBeansThroughTheRegistration() {
        // The try-with-resources closes the started context, so its beans do not outlive this
        // test.
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class)) {
            assertThat(context.getBeanNamesForType(RedisUtils.class)).hasSize(1);
            assertThat(context.getBeanNamesForType(MongoUtils.class)).hasSize(1);
            assertThat(context.getBeanNamesForType(MessageUtils.class)).hasSize(1);
        }
    }

    @Test
    void applicationsOwnRedisUtilsReplacesTheLibrarys() {
        RedisUtils own = new RedisUtils();
        // The runner builds a fresh context for each run and closes it afterwards, so no full
        // application start is needed here.
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(AutoConfiguration.class))
                .withBean("ownRedisUtils", RedisUtils.class, () -> own)
                .run(context -> {
                    // Exactly one RedisUtils bean must exist, and it must be the instance supplied
                    // above, so no second RedisUtils is added beside it. MongoUtils must still be
                    // provided.
                    assertThat(context).getBeans(RedisUtils.class).hasSize(1);
                    assertThat(context.getBean(RedisUtils.class)).isSameAs(own);
                    assertThat(context).hasSingleBean(MongoUtils.class);
                });
    }
}
