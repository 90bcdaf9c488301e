/*
 * A minimal Spring Boot host that starts with this library on the classpath and prints the
 * RedisUtils, MongoUtils and MessageUtils beans from its context. The auto-configuration test also
 * starts it.
 */
package example;

import com.example.utils.MessageUtils;
import com.example.utils.MongoUtils;
import com.example.utils.RedisUtils;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * @description 示例应用：作为宿主加载本库，打印自动配置提供的Bean
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args);
        // getBean fails when no bean of the type exists or when several candidates exist, so three
        // successful prints show each bean was resolved.
        System.out.println("RedisUtils: " + context.getBean(RedisUtils.class));
        System.out.println("MongoUtils: " + context.getBean(MongoUtils.class));
        System.out.println("MessageUtils: " + context.getBean(MessageUtils.class));
    }
}
